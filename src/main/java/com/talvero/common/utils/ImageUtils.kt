/*
 * Builds camera and crop intents that write into FileUtil.CAMERA_PATH_HMBB, and decodes or
 * downsamples bitmaps. The crop builders create an empty timestamped output file. They size the
 * crop output from the screen width, the aspect ratio and the source's orientation, and return an
 * intent for the caller to start. The sampling decoders first read only the bounds, so
 * calculateInSampleSize can choose a factor before the real decode. getExifOrientation turns the
 * EXIF tag into degrees of rotation.
 */
package com.talvero.common.utils

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ScreenUtils
import com.talvero.common.LibApp
import com.talvero.common.extentions.dp2px
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

object ImageUtils {
    private const val TAG = "ImageUtils"

    /** 裁剪宽和高，最好传入相等。传入裁剪比率 */
    fun cutForPhoto(uri:Uri, aspectX:Int, aspectY:Int, hasFixedRate:Boolean): Intent? {
        try { // 直接裁剪
            val directory = File(FileUtil.CAMERA_PATH_HMBB)
            // If the directory can't be made, createNewFile below throws IOException and the
            // method returns null.
            if (!directory.exists()) directory.mkdirs()
            // 1. 选择支持裁剪的app，可以直接调起系统中自带的裁剪
            val cutIntent = Intent("com.android.camera.action.CROP")
            // 2. 指定裁剪后图片的储存路径
            val imgFile = File(
                FileUtil.CAMERA_PATH_HMBB,
                System.currentTimeMillis().toString() + ".jpg"
            )
            // The name is a millisecond timestamp, so any clash comes from the same millisecond;
            // an old file of that name is removed first.
            if (imgFile.exists()) {
                imgFile.delete()
            }
            imgFile.createNewFile()
            Log.d(TAG, "CutForPhoto: $imgFile")
            // The output is always a file: URI, whatever scheme the input uri has.
            val outputUri = Uri.fromFile(imgFile)
            Log.d(TAG, "outputUri: $outputUri")
            cutIntent.putExtra("crop", true)
            if (hasFixedRate) { // 不设置，用户可以自由选择裁剪比例，如1:2
                cutIntent.putExtra("aspectX", aspectX)
                cutIntent.putExtra("aspectY", aspectY)
            }
            // The source is decoded in full only to learn its width and height; if it can't be
            // decoded, the landscape sizing below is used.
            val bitmap = getBitmapFromUri(uri)
            LogUtil.d(TAG, "cutForPhoto " + bitmap?.width + ',' + bitmap?.height)
            val width = ScreenUtils.getScreenWidth()
            if (bitmap == null) {
                cutIntent.putExtra("outputX", width)
                // Example with a 1080-pixel screen and aspect 4:3: outputX is 1080 and outputY is
                // 1080*3/4 = 810. The size uses aspectX and aspectY even when hasFixedRate is
                // false.
                cutIntent.putExtra("outputY", (1.0f * width * aspectY / aspectX).toInt())
            } else if (bitmap.width >= bitmap.height) {
                cutIntent.putExtra("outputX", width)
                cutIntent.putExtra("outputY", (1.0f * width * aspectY / aspectX).toInt())
            } else {
                // For a portrait source the axes swap, so 4:3 on a 1080 screen gives outputX 810
                // and outputY 1080; with 1:1 both equal the screen width.
                cutIntent.putExtra("outputX", (1.0f * width * aspectY / aspectX).toInt())
                cutIntent.putExtra("outputY", width)
            }
            cutIntent.putExtra("scale", true)
            cutIntent.putExtra("scaleUpIfNeeded", true)
            // return-data false asks the crop app to write to EXTRA_OUTPUT instead of returning
            // the bitmap in the result.
            cutIntent.putExtra("return-data", false)
            cutIntent.setDataAndType(uri, "image/*")
            // 3. 裁剪后的图片的存储路径
            if (outputUri != null) {
                cutIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            }
            cutIntent.putExtra("noFaceDetection", true)
            cutIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            return cutIntent
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun cutForPhoto(uri: Uri): Intent? {
        // Square crop, with the 1:1 ratio fixed.
        return cutForPhoto(uri, 1, 1, true)
    }

    /** 裁剪宽和高，最好传入相等。传入裁剪比率 */
    fun cutForCamera(aspectX: Int, aspectY: Int, filePath: String, hasFixedRate: Boolean): Intent? {
        try { // 直接裁剪
            val context = LibApp.context
            val directory = File(FileUtil.CAMERA_PATH_HMBB)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val outImgFile = File(
                FileUtil.CAMERA_PATH_HMBB,
                System.currentTimeMillis().toString() + ".jpg"
            )
            if (outImgFile.exists()) {
                outImgFile.delete()
            }
            outImgFile.createNewFile()
            // 1. 选择支持裁剪的app，可以直接调起系统中自带的裁剪
            val cutIntent = Intent("com.android.camera.action.CROP")
            // 2. 指定调用相机拍照后照片的储存路径
            val originalUri: Uri?
            val originalFileFromCamera = File(filePath)
            // From Android N on, a file: URI can't be passed to another app. The camera file is
            // therefore shared through FileProvider with a temporary read grant, and the authority
            // string must match the app's declared provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                cutIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                originalUri = FileProvider.getUriForFile(
                    context,
                    "com.talvero.application.provider",
                    originalFileFromCamera
                )
            } else {
                originalUri = Uri.fromFile(originalFileFromCamera)
            }
            val outputUri = Uri.fromFile(outImgFile)
            cutIntent.putExtra("crop", true)
            if (hasFixedRate) { // 不设置，用户可以自由选择裁剪比例，如1:2
                cutIntent.putExtra("aspectX", aspectX)
                cutIntent.putExtra("aspectY", aspectY)
            }
            // For sizing, the camera file is read through its file: URI, which getBitmapFromUri
            // decodes directly by path.
            val bitmap = getBitmapFromUri(Uri.fromFile(originalFileFromCamera))
            LogUtil.d(TAG, "cutForPhoto " + bitmap?.width + ',' + bitmap?.height)
            val width = ScreenUtils.getScreenWidth()
            if (bitmap == null) {
                cutIntent.putExtra("outputX", width)
                cutIntent.putExtra("outputY", (1.0f * width * aspectY / aspectX).toInt())
            } else if (bitmap.width >= bitmap.height) {
                cutIntent.putExtra("outputX", width)
                cutIntent.putExtra("outputY", (1.0f * width * aspectY / aspectX).toInt())
            } else {
                // Portrait photos swap the axes, the same as in cutForPhoto.
                cutIntent.putExtra("outputX", (1.0f * width * aspectY / aspectX).toInt())
                cutIntent.putExtra("outputY", width)
            }
            cutIntent.putExtra("scale", true)
            cutIntent.putExtra("scaleUpIfNeeded", true)
            cutIntent.putExtra("return-data", false)
            if (originalUri != null) {
                cutIntent.setDataAndType(originalUri, "image/*")
            }
            // 3. 裁剪后的图片的存储路径
            if (outputUri != null) {
                cutIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            }
            cutIntent.putExtra("noFaceDetection", true)
            cutIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            return cutIntent
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun cutForCamera(filepath: String): Intent? {
        // Square crop of a camera file, with the 1:1 ratio fixed.
        return cutForCamera(1, 1, filepath, true)
    }

    /**
     * The empty .png is created before the camera runs, so the URI points at an existing file.
     * Errors while creating it are only printed, and the intent is still returned.
     */
    fun getCameraIntent(): Intent {
        val context = LibApp.context
        val cameraPath = FileUtil.CAMERA_PATH_HMBB
        val prePath = File(cameraPath)
        if (!prePath.exists()) {
            prePath.mkdirs()
        }
        val outputfile = File(
            cameraPath,
            System.currentTimeMillis().toString() + ".png"
        )
        LogUtil.d(TAG, "getCameraIntent outputfile.path = " + outputfile.absolutePath)
        try {
            if (outputfile.exists()) {
                outputfile.delete()
            }
            outputfile.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // resfilepath always keeps the file: form; outputuri replaces it with a content URI on N
        // and later.
        val resfilepath = Uri.fromFile(outputfile)
        var outputuri: Uri = resfilepath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputuri = FileProvider.getUriForFile(
                context,
                "com.talvero.application.provider",
                outputfile
            )
        }
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputuri)
        // The file: URI string goes along under INTENT_KEY_FILE_SCHEME_FILE_URI, so whoever holds
        // this intent can find the picture by path.
        cameraIntent.putExtra(INTENT_KEY_FILE_SCHEME_FILE_URI, resfilepath.toString())
        return cameraIntent
    }

    // 图片专用，按照方向
// 获得图片的正确方向
    fun getExifOrientation(uri: Uri): Int {
        // The result stays 0 when EXIF can't be read, when the tag is missing, or when it holds
        // anything other than the three plain rotations; mirrored orientations also give 0.
        var degree = 0
        var exif: ExifInterface? = null
        var inputStream: InputStream? = null
        try {
            // On N and later, any URI the resolver can open is read as a stream. Before N, only
            // file: URIs are read (by path), and other schemes give 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputStream = LibApp.context.getContentResolver().openInputStream(uri)
                if (inputStream != null) {
                    exif = ExifInterface(inputStream)
                }
            } else {
                if ("file".contentEquals(uri.getScheme()!!)) {
                    exif = ExifInterface(uri.getPath()!!)
                }
            }
        } catch (ex: IOException) {
            Log.d(TAG, "cannot read exif" + ex)
        } finally {
            // Errors while closing are ignored, because ExifInterface has already read the stream
            // when it was built.
            try {
                inputStream?.close()
            } catch (e: Exception) {
            }
        }
        if (exif == null) {
            LogUtil.d(TAG, "getExifOrientation exif == null")
        } else {
            // -1 is the default for a missing tag and is skipped below.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
            LogUtil.d(TAG, "getExifOrientation orientation = $orientation")
            if (orientation != -1) { // We only recognize a subset of orientation tag values.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                    else -> {}
                }
            }
        }
        return degree
    }

    fun getBitmapFromUri(uri: Uri): Bitmap? {
        LogUtil.d(TAG, "getBitmapFromUri uri.scheme = " + uri.getScheme() + " uri = " + uri)
        // file: URIs are decoded straight from the path; if the file can't be decoded,
        // BitmapFactory's null is returned.
        if ("file" == uri.getScheme() || uri.toString().startsWith("file://")) {
            return BitmapFactory.decodeFile(uri.path)
        }
        try {
            // Other schemes go through the content resolver. A null descriptor, or a null decode
            // hitting the non-null Bitmap declaration, throws into the catch and yields null.
            val parcelFileDescriptor =
                LibApp.context.getContentResolver().openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val image: Bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor.close()
            return image
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(Throwable::class)
    fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int,
        reqHeight: Int
    ): Int { // Raw height and width of image
        // Only outWidth and outHeight are read, so options must come from a bounds-only decode.
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) { // Calculate ratios of height and width to requested height and width
            val heightRatio = (height.toFloat() / reqHeight).roundToInt()
            val widthRatio = (width.toFloat() / reqWidth).roundToInt()
            // Choose the smallest ratio as inSampleSize value
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        return inSampleSize
    }

    @Throws(Throwable::class)
    fun decodeSampledBitmapFromResource(
        res: Resources?,
        resId: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? { // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        // The first pass fills only the dimensions and decodes no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // The second pass decodes the pixels using the computed inSampleSize.
        return BitmapFactory.decodeResource(res, resId, options)
    }

    /**
     * 按150dp采样加载指定图片
     */
    @Throws(Throwable::class)
    fun getFileBitmap(imagePath: String?): Bitmap { //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val width = options.outWidth
        val height = options.outHeight
        LogUtil.d(TAG, "width = $width; height = $height")
        val reqWidth: Int
        val reqHeight: Int
        // The longer side targets 150dp, and the other side is scaled to match with integer
        // division. Example, if dp2px gives 450: 4000x3000 gives reqWidth 450 and reqHeight 337.
        // Both ratios (about 8.9) round to 9. A square image takes the else branch.
        if (width > height) { // 宽图
            reqWidth = dp2px(LibApp.context, 150F)
            reqHeight = height * reqWidth / width
        } else { // 长图
            reqHeight = dp2px(LibApp.context, 150F)
            reqWidth = width * reqHeight / height
        }

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false
        // Declared non-null, so an undecodable path throws here instead of returning null.
        val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath, options)
        return bitmap
    }

    /**
     * Extra key set by getCameraIntent; its value is the capture file's file: URI string.
     */
    const val INTENT_KEY_FILE_SCHEME_FILE_URI = "intent_key_file_scheme_file_uri"
}
