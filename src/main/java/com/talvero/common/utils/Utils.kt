/*
 * Gathers helpers used across the app: window and system-bar styling, number and amount formatting
 * with 万/亿 units, date and duration conversion, process and foreground checks, phone, password and
 * ID-card validation, and file URIs. Most functions work only on their arguments and platform
 * services. The two nested objects keep state in their own fields: EditTextUtil holds the text and
 * caret of the field it last trimmed, and FontCompatUtils caches a value from the first
 * configuration it sees. Both setImmersiveStatusOrNavBar overloads go through one private builder
 * that drives UltimateBarX. isMainProcess combines getMainProcessName with isPidOfProcessName.
 */
package com.talvero.common.utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talvero.common.LibApp
import com.talvero.common.R
import com.talvero.common.common.CountDownButtonHelper
import com.zackratos.ultimatebarx.library.UltimateBarX
import com.zackratos.ultimatebarx.library.bean.BarConfig
import com.zackratos.ultimatebarx.library.operator.Operator
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object Utils {
    /**
     * Used as the log tag when isValidIDNumber reports a wrong check character or an exception.
     */
    val TAG = "Utils"

    private var lastClickTime: Long = 0

    fun setFullScreenWindowLayout(window: Window) {
        val decorView = window.decorView
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar while
        // keeping insets stable.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = option
        // The window must draw the system bar backgrounds itself, or the transparent
        // statusBarColor set below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        //刘海屏全屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attr = window.attributes
            attr.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attr
        }
    }

    /**
     * if you want to set status bar light mode plz set @param isLight true
     * else if you want to set status bar transparent and show content background,plz set @param fitWindow false
     * else if you want to set status bar transparent,plz set @param isLight false, fitWindow false
     */
    fun setImmersiveStatusOrNavBar(
        activity: FragmentActivity,
        fitWindow: Boolean,
        isLight: Boolean,
        applyNav: Boolean
    ) {
        setImmersiveStatusOrNavBarBase(activity, fitWindow, isLight, applyNav);
    }

    /**
     * Takes Any? so both public overloads can share this code; any value that is neither a
     * Fragment nor a FragmentActivity, including null, returns without changing anything.
     */
    private fun setImmersiveStatusOrNavBarBase(
        fragmentOrActivity: Any?,
        fitWindow: Boolean,
        isLight: Boolean,
        applyNav: Boolean
    ) {
        if (fragmentOrActivity !is Fragment && fragmentOrActivity !is FragmentActivity) return
        val config = BarConfig.newInstance()
            .fitWindow(fitWindow)
            .light(isLight)
        // Dark status-bar icons exist only from API 23 (M), so from M the light flag alone is
        // enough, and the bar is either a transparent color (fitWindow) or fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fitWindow) config.color(Color.TRANSPARENT) else config.transparent()//status bar transparent
        } else {
            // Below M a light page gets the R.color.alphaBlack tint instead, since the platform
            // cannot darken the icons; non-light pages follow the same rule as on M and later.
            if (isLight) config.colorRes(R.color.alphaBlack) else {
                if (fitWindow) config.color(Color.TRANSPARENT) else config.transparent()//status bar transparent
            }
        }
        // The cast to Fragment is sound because the guard above leaves only these two types.
        val operator: Operator =
            if (fragmentOrActivity is FragmentActivity) UltimateBarX.with(fragmentOrActivity) else UltimateBarX.with(
                fragmentOrActivity as Fragment
            )
        // The status bar is always applied; the navigation bar is applied only when applyNav is
        // true.
        operator.config(config)
            .applyStatusBar()
        // The same config object is changed and reused for the navigation bar, so its light
        // setting carries over from the status bar.
        if (applyNav) {
            if (fitWindow) {
                config.fitWindow(true)
                operator.color(Color.TRANSPARENT)
            } else {
                operator.transparent()
            }
            operator.applyNavigationBar()
        }
    }

    fun setImmersiveStatusOrNavBar(
        fragment: Fragment,
        fitWindow: Boolean,
        isLight: Boolean,
        applyNav: Boolean
    ) {
        setImmersiveStatusOrNavBarBase(fragment, fitWindow, isLight, applyNav)
    }

    /**
     * 开始计时
     */
    fun startTimer(
        button: TextView,
        defaultString: String,
        tmpString: String,
        max: Int,
        interval: Int
    ) {
        // Each call builds a new helper with an empty finish listener, and max and interval are
        // passed through unchanged; this code keeps no reference to the helper, so it cannot be
        // stopped from here.
        val timerHelper = CountDownButtonHelper(
            button,
            defaultString,
            tmpString,
            max,
            interval
        )
        timerHelper.setOnFinishListener {  }
        timerHelper.start()
    }

    fun formatNumber(num:Long):String{
        // Values under 10000 are printed as they are. Larger values are divided by 10000 and kept
        // to one decimal, e.g. 12345 → 1.2345 → "1.2万".
        return if(num<10000){
            num.toString()
        }else{
            val fNum = num/10000.0
            val decimalFormat = DecimalFormat("######0.0")
            decimalFormat.format(fNum)+"万"
        }
    }

    /**
     * 保留两位数
     */
    fun saveTwoDecimals(num:Double): String {
        // The formatter uses the default locale, so the decimal separator can differ by device.
        // With grouping off and at most two fraction digits, 1234.5678 gives "1234.57" and 3.0
        // gives "3".
        val format = NumberFormat.getInstance()
        format.isGroupingUsed = false
        format.maximumFractionDigits = 2
        return format.format(num)
    }

    fun validPhoneNumber(countryCode: String, phoneNumber: String): Boolean {
        // For country code "86" the number must be exactly 11 digits. For any other code, any
        // non-empty run of digits is accepted, whatever its length.
        if (countryCode == "86") {
            val regex = "[0-9]{1,}".toRegex()
            if (phoneNumber.length == 11 && phoneNumber.matches(regex))
                return true
        } else {
            val regex = "[0-9]{1,}".toRegex()
            return phoneNumber.matches(regex)
        }
        return false
    }

    /**
     * 大于等于24 用FileProvider获取文件Uri 否则 还是直接调用Uri.fromFile
     */
    fun getUriForFile(context: Context?, file: File?): Uri? {
        // Despite the nullable parameters, a null context or file throws NullPointerException
        // rather than returning null.
        if (context == null || file == null) {
            throw NullPointerException()
        }
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                context,
                "com.talvero.application.provider",
                file
            )
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }

    fun isTopActivity(context: Context?): Boolean {
        var isTop = false
        if (context == null) return false
        // Only the single top task is read. An empty list, a null topActivity or any other
        // exception is printed and gives false.
        try {
            val packageName = context.packageName
            var cn: ComponentName? = null
            val am: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfos = am.getRunningTasks(1)
            cn = runningTaskInfos[0].topActivity
            isTop = cn!!.packageName == packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTop
    }

    fun isPidOfProcessName(context: Context, pid: Int, p_name: String?): Boolean {
        if (p_name == null) return false
        val am: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes: List<ActivityManager.RunningAppProcessInfo> = am.runningAppProcesses
        // The first process whose pid matches decides the result; if no running process has that
        // pid, the answer is false.
        for (rpi in processes) {
            if (rpi.pid == pid) {
                return rpi.processName == p_name
            }
        }
        return false
    }

    fun formatWanYiNumber(amount: BigDecimal?): String {
        // Amounts of 1亿 or more are divided by 10^8 and smaller amounts of 1万 or more by 10^4,
        // with two decimals cut (ROUND_DOWN, not rounded) and trailing zeros stripped. E.g. 123456
        // → 12.3456 → "12.34万", 150000 → "15万", 100000000 → "1亿".
        return if (amount == null) "0" else if (amount < BigDecimal(10000)) {
            amount.stripTrailingZeros().toPlainString()
        } else if(amount < BigDecimal(100000000)) {
            "${amount.divide(BigDecimal(10000),2,BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()}万"
        }else{
            "${amount.divide(BigDecimal(100000000),2,BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()}亿"
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getMainProcessName(context: Context): String {
        // The main process name is the application's processName from the manifest;
        // getApplicationInfo throws NameNotFoundException if the package is missing.
        val info =
            context.packageManager.getApplicationInfo(context.packageName, 0)
        return info.processName
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun isMainProcess(context: Context): Boolean {
        // True only if the calling process's own pid is listed under the main process name.
        return isPidOfProcessName(context, Process.myPid(), getMainProcessName(context))
    }

    /**
     * 检查应用是否在前台运行
     */
    fun isAppRunningForeground(): Boolean {
        val activityManager =
            LibApp.app?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses
        for (process in processes) {
            // Only a process with the application's own main process name that has FOREGROUND
            // importance counts, so a foreground secondary process of this app does not.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                process.processName.equals(LibApp.app?.applicationInfo?.processName)
            ) return true
        }
        return false
    }

    fun getTimeMillsFromString(time: String): Long {
        var time = time
        // A value with both 'T' and '.' has the 'T' turned into a space, and everything from the
        // first '.' on is dropped, which also removes any fraction or zone suffix. The result is
        // then parsed as local time in the default time zone.
        if (time.contains("T") && time.contains(".")) {
            time = time.replace("T", " ").split(".")[0]
        }
        val formatter =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // parse throws ParseException if the remaining text does not fit the pattern.
        val date = formatter.parse(time)
        return date.time// 毫秒
    }

    fun getTime(): String {
        val formatter =
            SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(Date(System.currentTimeMillis()))
    }

    //时间戳相差天数
    fun getTimeDistance(beginData: Date, endData: Date): Long {
        val calendar =
            Calendar.getInstance()
        calendar.time = beginData
        val time1 = calendar.timeInMillis
        val calendar2 =
            Calendar.getInstance()
        calendar2.time = endData
        val time2 = calendar2.timeInMillis
        // The millisecond difference is divided by whole days with integer division, so a gap of
        // 36 hours gives 1 and a negative gap rounds toward zero. Both Calendar round trips return
        // the same millis as the Date values themselves.
        return (time2 - time1) / (1000 * 3600 * 24)
    }

    /**
     * 将时间转换为时间戳
     */
    fun dateToStamp(time: String?, pattern: String): Long {
        val simpleDateFormat =
            SimpleDateFormat(pattern)
        // Parses in the default time zone and throws ParseException when time does not match
        // pattern.
        val date = simpleDateFormat.parse(time)
        return date.time
    }


    /**
     * 将时间戳转换为时间
     */
    fun timeStamp2Date(mills: Long, format: String?): String {
        var format = format
        // Both null and an empty pattern fall back to "yyyy-MM-dd HH:mm:ss".
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss"
        }

        val sdf = SimpleDateFormat(format)
        return sdf.format(Date(mills))
    }


    /**
     * 15位和18位身份证号码的正则表达式
     */
    private val regularExpression =
        "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)"

    /**
     * 验证身份证号码
     *
     * @param idCard 居民身份证号码15位或18位，最后一位可能是数字或字母
     * @return 验证成功返回true，验证失败返回false
     */
    fun isValidIDNumber(idCard: String?): Boolean {
        if (idCard == null || "" == idCard) {
            return false
        }
        // A 15-character number is accepted by the regex alone; only 18-character numbers also get
        // the check-character test.
        return if (idCard.matches(regularExpression.toRegex())) {
            //长度为18位的情况
            if (idCard.length == 18) {
                try {
                    val charArray = idCard.toCharArray()//得到身份证数组

                    //前17位各自乘以加权因子后的总和
                    val valnum: Int
                    /** 系数  */
                    val idCardWi = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
                    val idCardY = arrayOf(
                        "1",
                        "0",
                        "X",
                        "9",
                        "8",
                        "7",
                        "6",
                        "5",
                        "4",
                        "3",
                        "2"
                    )
                    //最后一位身份证的号码
                    val idCardLast: Char
                    var total = 0

                    for (i in 0..16) {
                        // Each of the first 17 digits is multiplied by its weight and added up.
                        // total % 11 then indexes idCardY, e.g. a total of 23 gives index 1, so
                        // the last character must be "0".
                        total += Integer.parseInt(charArray[i].toString()) * idCardWi[i]
                    }
                    idCardLast = charArray[17]
                    valnum = total % 11 //得到验证码所位置

                    //大小写验证码统一转换正大写
                    if (idCardY[valnum].toUpperCase() == idCardLast.toString().toUpperCase()) {
                        true//身份证最后一位正确
                    } else {
                        LogUtil.d(TAG, "身份证最后一位:" + idCardLast.toString().toUpperCase() + "错误,正确的应该是:" + idCardY[valnum].toUpperCase())
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "异常:" + idCard)
                    false
                }
            } else {
                true
            }
        } else {
            false//与正则验证不成功
        }
    }

    fun getTime(timeMills: Long): String {
        // Sub-second remainders are dropped. Hours are padded to three digits from 100 upward and
        // to two below that, and are left out when zero. E.g. 3725000 ms → "01:02:05", 125000 ms →
        // "02:05", 360000000 ms → "100:00:00".
        val timeS = timeMills / 1000

        val second = (timeS % 60).toInt()
        val minute = (timeS / 60 % 60).toInt()
        val hour = (timeS / 60 / 60).toInt()
        return if (hour > 0) {
            if (hour >= 100) {
                String.format(Locale.CHINESE, "%1\$03d:%2\$02d:%3\$02d", hour, minute, second)
            } else {
                String.format(Locale.CHINESE, "%1\$02d:%2\$02d:%3\$02d", hour, minute, second)
            }
        } else String.format(Locale.CHINESE, "%1\$02d:%2\$02d", minute, second)
    }

    fun afterM(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }


    fun listToString(mList: List<String>): String {
        val stringBuilder = StringBuilder()
        return if (mList.isNotEmpty()) {
            for (i in mList) {
                stringBuilder.append(i).append(",")
            }
            // Each element gets a trailing comma and the last one is cut off, so ["a","b"] becomes
            // "a,b". An empty list gives "" because substring would otherwise get a negative end.
            stringBuilder.toString().substring(0, stringBuilder.toString().length - 1)
        } else {
            ""
        }
    }

    /**
     * 验证字符串至少6位，且同时包括字母和数字
     * */

    fun isLetterDigit(str: String): Boolean {
        var isDigit = false//定义一个boolean值，用来表示是否包含数字
        var isLetter = false//定义一个boolean值，用来表示是否包含字母
        if (str.length >= 6) {
            // Characters that are neither digits nor letters are allowed and ignored, so "abc123!"
            // passes, while "abcdef" fails for lacking a digit.
            for (i in 0 until str.length) {   //循环遍历字符串
                if (Character.isDigit(str[i])) {
                    isDigit = true
                } else if (Character.isLetter(str[i])) {
                    isLetter = true
                }
            }
        }
        return isDigit && isLetter && str.length >= 6
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位
        val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 通过WLAN或移动网络确定的位置
        val network: Boolean = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either the GPS or the network provider being enabled is enough.
        return gps || network
    }


    /**
     * Trims an EditText's content to a number with at most length integer digits and two decimals.
     * number and curSelection are shared fields that every call overwrites, so one instance serves
     * all fields.
     */
    object EditTextUtil {
        // 记录当前输入框内的值
        private var number:String? = null
        // 当前输入光标的位置
        private var curSelection = 0
        // 小数点后允许的位数
        private val POINTER_LENGTH = 2

        private val POINTER = "."

        private val ZERO = "0"

        fun keepTwoDecimals(editText: EditText, length:Int) {
            number = editText.text.toString() // 将输入框内容转成 字符串

            // A lone "." is cleared, so input cannot start with the decimal point.
            if (number!!.length == 1) {
                val firstChar = number!!.substring(0, 1)
                if (TextUtils.equals(firstChar, POINTER)) {
                    editText.setText("")
                    return
                }
            }
            // 如果输入框内的值大于1，将进行判断
            if (number!!.length > 1) {
                val firstChar = number!!.substring(0, 1) // 截取输入框内的第一位字符
                if (TextUtils.equals(firstChar, ZERO)) { // 如果第一位字符是 0 的话
                    val secondChar = number!!.substring(1, 2) // 截取第2位字符
                    // A leading 0 may only be followed by ".", so "05" is cut back to "0".
                    if (!TextUtils.equals(secondChar, POINTER)) { // 如果第2位不是小数点，只保留第一位 0
                        val strings = number!!.substring(0, 1)
                        editText.setText(strings)
                        editText.setSelection(editText.length()) // 将光标放在输入框内的最后一位
                        return
                    }
                }
            }
            if (number!!.contains(".")) {
                // 如果输入框内存在小数点
                val number2Arr = number!!.split("\\.".toRegex()).toTypedArray() // 以小数点为分隔符拆分
                // Only text that splits into exactly two parts is trimmed; any other text
                // containing "." returns untouched.
                if (number2Arr.size == 2) {
                    if (number2Arr[1].length > POINTER_LENGTH) {
                        // 判断输入框内，小数点之后的字符串的长度，如果大于2，则不允许输入
                        curSelection = editText.selectionEnd // 记录当前输入光标的位置
                        // Keeps the integer part, the point and two decimals, e.g. "12.345" →
                        // "12.34". The caret is clamped so it never goes past the new end.
                        val strings = number!!.substring(0, number2Arr[0].length + 1 + POINTER_LENGTH)
                        editText.setText(strings) // 去除超出的内容
                        curSelection =
                            if (curSelection > strings.length) strings.length else curSelection
                        editText.setSelection(curSelection) // 保持光标的位置不变
                    }

                    if (number2Arr[0].length > length) {
                        // 判断输入框内，小数点之前的字符串的长度，如果大于length，则不允许输入
                        curSelection = editText.selectionEnd // 记录当前输入光标的位置
                        // Drops the one character at index length, so with length 3, "1234.5"
                        // becomes "123" + ".5" = "123.5". Only that single character is removed,
                        // whatever the integer part's length.
                        val strings = number!!.substring(0, length) + number!!.substring(
                            length + 1
                        )
                        editText.setText(strings)
                        curSelection = if (curSelection > length) length else curSelection
                        editText.setSelection(curSelection)
                    }
                }
                return
            }
            if (editText.length() > length) {
                // 判断输入框内的字符串是否大于length，如果大于length，则不允许输入
                if (number!!.contains(".")) {
                    return
                }
                curSelection = editText.selectionEnd
                val strings = number!!.substring(0, length)
                editText.setText(strings)
                curSelection = if (curSelection > length) length else curSelection
                editText.setSelection(curSelection)
                return
            }
        }

    }

    object FontCompatUtils {
        const val TAG = "FontCompatUtils"

        //此处设置最大允许的Scale为1.1
        const val MAX_FONT_SCALE = 1.1f
        //存储1/fontScale的值，不用每次都计算
        private var fontScalePercent: Float? = null


        /**
         * 字体缩放超过最大值时，将 Resources 恢复为默认配置，抵消 fontScale 对textSize的影响
         */
        fun getResources(res: Resources): Resources {
            //获取配置
            val configuration = res.configuration
            //如果没有缓存数据，存储数据
            if (fontScalePercent == null) {
                //存储1/fontScale的值，不用每次都计算
                fontScalePercent = 1 / configuration.fontScale
            }
            //判断是否需要恢复
            if (shouldChangeFontScale(configuration)) {
                //获取默认的配置
                val defaultConfiguration = Configuration()
                //执行系统默认配置的相关配置信息
                defaultConfiguration.setToDefaults()
                //更新Resources
                res.updateConfiguration(defaultConfiguration, res.displayMetrics)
                //返回Resources
                return res
            }
            //返回
            return res
        }

        /**
         * 判断是否需要恢复
         */
        fun shouldChangeFontScale(configuration: Configuration): Boolean {
            // Font scales up to 1.1 are kept as they are; only larger ones trigger the reset.
            return configuration.fontScale > MAX_FONT_SCALE
        }

        fun getFontScalePercent(): Float? {
            // Gives 1.0 until getResources has run at least once.
            return if (fontScalePercent != null) fontScalePercent!! else 1.0f
        }
    }
}
