/*
 * Wraps one shared OkHttpClient to send asynchronous GET and POST requests, multipart uploads and
 * file downloads, and to cancel queued or running calls. Every request path merges two
 * process-wide maps, commonHeader and commonBody, with the per-call headers and fields. For POST,
 * the fields become either a Gson JSON object or a URL-encoded form, chosen by the media type; for
 * GET, they are appended to the URL as a query string. Calls are enqueued with callback objects
 * built from the RequestParams and the caller's OkHttpCallback, so every send method returns
 * before any network work happens. handleResult reads a reply, checks its "code" field, parses it
 * with parseResult and posts the outcome to the main-thread handler.
 */
package com.talvero.common.utils

import android.os.Handler
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParseException
import com.talvero.common.LibApp
import com.talvero.common.interfaces.DownloadFileCallback
import com.talvero.common.interfaces.OkHttpCallback
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.net.URLEncoder
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

object OkHttpUtils {

    val TAG: String = OkHttpUtils::class.java.simpleName
    /**
     * Bound to the main looper, so every Runnable that handleResult posts runs on the UI thread.
     * It is created when the object is first touched, so LibApp.context must already be set by
     * then.
     */
    var handler: Handler = Handler(LibApp.context.mainLooper)
    /**
     * One client serves every request except uploads. Its dispatcher is what cancelTag and
     * cancelAll walk, and OkHttp's default timeouts apply to it.
     */
    val client: OkHttpClient = OkHttpClient()
    /**
     * The body branches compare against this value with MediaType equality, which compares the
     * full string. A type parsed from "application/json" without the charset therefore matches
     * neither branch.
     */
    val MediaTypeJSON: MediaType = "application/json; charset=utf-8".toMediaTypeOrNull()!!
    /**
     * Selects the URL-encoded form branch, where values are sent through toString rather than
     * Gson.
     */
    val MediaTypeDEFAULT: MediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()!!
    //公共header
    val commonHeader: LinkedHashMap<String, Any> = LinkedHashMap()

    //公共body
    val commonBody: LinkedHashMap<String, Any> = LinkedHashMap()

    /**
     * Collects one request's URL, method, tag, headers, body fields and media type through chained
     * setters that each return this; build then sends it. header and body are HashMaps, so their
     * entries go out in no fixed order, unlike the insertion-ordered common maps. requestType is
     * compared exactly with "POST" and "GET"; any other string makes build do nothing and never
     * call back.
     */
    class RequestParams(val url: String, val requestType: String) {

        // Attached to the OkHttp request so cancelTag can find the call; null leaves the request
        // untagged.
        var tag: Any? = null
        val header = HashMap<String, Any>()
        val body = HashMap<String, Any>()
        // Chooses the POST body encoding; GET requests ignore it.
        var type: MediaType = MediaTypeJSON

        // A repeated key replaces the earlier value here. A key also present in commonHeader is
        // sent twice, because build uses addHeader for both maps.
        fun addHeader(key: String, value: Any): RequestParams {
            header[key] = value
            return this
        }

        // Null is accepted and ignored, so callers can forward an optional map directly.
        fun addHeaderAll(header: HashMap<String, Any>?): RequestParams {
            header?.let {
                this.header.putAll(it)
            }
            return this
        }

        // Values are stored as Any. The JSON branch serializes them with Gson by their real type,
        // while the form and query branches use toString, so 5 is sent as the number 5 in JSON and
        // as the text "5" in a form.
        fun addBody(key: String, value: Any): RequestParams {
            body[key] = value
            return this
        }

        fun addBodyAll(body: HashMap<String, Any>?): RequestParams {
            body?.let {
                this.body.putAll(it)
            }
            return this
        }

        fun withTag(tag: Any?): RequestParams {
            this.tag = tag
            return this
        }

        fun withMediaType(type: MediaType): RequestParams {
            this.type = type
            return this
        }

        // Turns the collected fields into an OkHttp Request and enqueues it, returning before any
        // network work. The reply reaches callback only through the callback object given to
        // enqueue. commonBody is merged into body itself for JSON POST and for GET.
        fun <T> build(callback: OkHttpCallback<T>?) {

            val builder = Request.Builder()
            builder.url(url)

            LogUtil.d(TAG, "build requestType = $requestType")

            if ("POST" == requestType) {
                // Common headers are added first. addHeader appends rather than replaces, so a
                // name present in both maps yields two header lines.
                for ((key, value) in commonHeader) {
                    builder.addHeader(key, value.toString())
                    LogUtil.d(TAG, "header: key = $key; value = $value")
                }

                for ((key, value) in header) {
                    builder.addHeader(key, value.toString())
                    LogUtil.d(TAG, "header: key = $key; value = $value")
                }

                var requestBody: RequestBody? = null

                // Only these two media types produce a body. Any other type leaves requestBody
                // null, and the !! below throws NullPointerException on the calling thread.
                if (type == MediaTypeJSON) {
                    if (commonBody.size != 0) {
                        // putAll lets common fields overwrite per-request fields with the same
                        // key: body {uid=1} with commonBody {uid=9} sends {"uid":9}.
                        body.putAll(commonBody)
                    }
                    val s = GsonUtils.gson.toJson(body)
                    LogUtil.d(TAG, "gson = $s")
                    requestBody = s.toRequestBody(type)
                } else if (type == MediaTypeDEFAULT) {
                    // Unlike the JSON branch, nothing is merged into body here. FormBody keeps
                    // duplicates, so a key in both maps is sent twice, with the common value
                    // first.
                    val bodyBuilder = FormBody.Builder()
                    for (entry in commonBody.entries) {
                        bodyBuilder.add(entry.key, entry.value.toString())
                        LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                    }

                    for (entry in body.entries) {
                        bodyBuilder.add(entry.key, entry.value.toString())
                        LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                    }

                    requestBody = bodyBuilder.build()
                }
                // tag(null) is allowed and leaves the request without a tag.
                val request = builder.post(requestBody!!).tag(tag).build()
                val call = client.newCall(request)
                call.enqueue(PostCallback1(this, callback))
            } else if ("GET" == requestType) {
                // Query string rule: "p" becomes "p?a=1&b=2", "p?x=1" becomes "p?x=1&a=1", and
                // "p?" becomes "p?a=1". Values are appended URL-encoded from their toString form.
                val buffer = StringBuffer()
                buffer.append(url)

                // buffer starts as a copy of url, so indexOf finds url's first "?". A "&" is added
                // only when something follows that "?".
                if (url.contains("?")) {
                    if (buffer.indexOf("?") != buffer.length - 1) {
                        buffer.append("&")
                    }
                } else {
                    buffer.append("?")
                }

                if (commonBody.size != 0) {
                    // As in the JSON branch, common fields replace per-request fields with the
                    // same key, and the merged entries stay in body.
                    body.putAll(commonBody)
                }
                for ((key, value) in body) {
                    // Keys go into the URL as given and only values are URL-encoded; encode turns
                    // a space into "+".
                    buffer.append(key)
                    buffer.append("=")
                    buffer.append(URLEncoder.encode(value.toString(), "UTF-8"))
                    buffer.append("&")
                }

                // Trace with url "p?x=1&y=2" and no fields: a "&" is appended, giving
                // "p?x=1&y=2&", and lastIndexOf removes only that trailing one. With url "p" and
                // no fields the buffer is "p?", which has no "&", so the "?" is dropped and "p" is
                // requested.
                if (buffer.indexOf("&") != -1) {
                    buffer.deleteCharAt(buffer.lastIndexOf("&"))
                } else if (buffer.endsWith("?")) {
                    buffer.deleteCharAt(buffer.length - 1)
                }

                LogUtil.i(TAG, "get url: $buffer")

                for ((key, value) in commonHeader) {
                    builder.addHeader(key, value.toString())
                    LogUtil.d(TAG, "header: key = $key; value = $value")
                }

                for ((key, value1) in header) {
                    builder.addHeader(key, value1.toString())
                }
                // url() here replaces the raw url set at the start of build, so the version with
                // the query string is the one sent.
                val request = builder.get().url(buffer.toString()).tag(tag).build()
                val call = client.newCall(request)
                call.enqueue(PostCallback2(this, callback))
            }
        }
    }

    /**
     * 添加公共Header
     *
     */
    fun addCommonHeader(key: String, value: Any): OkHttpUtils {
        // Stored in the shared map and added to every request built after this call, uploads
        // included. Calls already enqueued are not affected, and the object is returned so calls
        // can be chained.
        commonHeader[key] = value
        return this
    }

    /**
     * 添加公共Body
     */
    fun addCommonBody(key: String, value: Any): OkHttpUtils {
        // Merged into JSON POST bodies and GET query strings, where it overrides same-named
        // request fields. In form POST bodies both values are sent. Uploads and downloads do not
        // read it.
        commonBody[key] = value
        return this
    }

    /**
     *
     * 新接口-building 设计模式
     * 根据url 创建post请求,
     * 需要其它参数,调用对应方法
     */
    fun post(url: String): RequestParams {
        // Nothing is sent until build is called on the returned object, and the media type
        // defaults to JSON.
        return RequestParams(url, "POST")
    }

    /**
     * 新接口-building 设计模式
     * 根据url 创建get请求
     * 需要其它参数,调用对应方法
     */
    operator fun get(url: String): RequestParams {
        // Declared as operator, so OkHttpUtils[url] also returns a GET RequestParams.
        return RequestParams(url, "GET")
    }


    /**
     * 可以添加 header & body
     */
    operator fun <T> get(url: String,
                         tag: Any?,
                         header: HashMap<String, Any>?,
                         body: HashMap<String, Any>?,
                         callback: OkHttpCallback<T>?) {

        // header and body are copied into params by putAll, so the later merge with commonBody
        // never changes the caller's maps.
        val params: RequestParams = get(url)
            .withTag(tag)
            .addHeaderAll(header)
            .addBodyAll(body)

        val builder = Request.Builder()
        builder.url(params.url)

        LogUtil.d(TAG, "build requestType = " + params.requestType)

        if ("POST" == params.requestType) {
            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            var requestBody: RequestBody? = null

            if (params.type == MediaTypeJSON) {
                if (commonBody.size != 0) {
                    params.body.putAll(commonBody)
                }
                val s = GsonUtils.gson.toJson(params.body)
                LogUtil.d(TAG, "gson = $s")
                requestBody = s.toRequestBody(params.type)
            } else if (params.type == MediaTypeDEFAULT) {
                val bodyBuilder = FormBody.Builder()
                for (entry in commonBody.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                for (entry in params.body.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                requestBody = bodyBuilder.build()
            }

            val request = builder.post(requestBody!!).tag(params.tag).build()
            val call = client.newCall(request)
            call.enqueue(PostCallback5(params, callback))
        } else if ("GET" == params.requestType) {
            val buffer = StringBuffer()
            buffer.append(params.url)

            if (params.url.contains("?")) {
                if (buffer.indexOf("?") != buffer.length - 1) {
                    buffer.append("&")
                }
            } else {
                buffer.append("?")
            }

            if (commonBody.size != 0) {
                params.body.putAll(commonBody)
            }
            for ((key, value) in params.body) {
                buffer.append(key)
                buffer.append("=")
                buffer.append(URLEncoder.encode(value.toString(), "UTF-8"))
                buffer.append("&")
            }

            if (buffer.indexOf("&") != -1) {
                buffer.deleteCharAt(buffer.lastIndexOf("&"))
            } else if (buffer.endsWith("?")) {
                buffer.deleteCharAt(buffer.length - 1)
            }

            LogUtil.i(TAG, "get url: $buffer")

            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
            }
            // The tag from params is set on the request so that cancelTag(tag) can cancel this
            // call.
            val request = builder.get().url(buffer.toString()).tag(params.tag).build()
            val call = client.newCall(request)
            call.enqueue(PostCallback6(params, callback))
        }
    }

    /**
     * 实际发送请求的方法
     */
    fun <T> post(url: String,
                 tag: Any?,
                 header: HashMap<String, Any>?,
                 body: HashMap<String, Any>?,
                 callback: OkHttpCallback<T>?,
                 type: MediaType = MediaTypeJSON) {

        // Builds the request the same way as RequestParams.build, but enqueues it with
        // PostCallback7 or PostCallback8. type chooses between the JSON and form body branches.
        val params: RequestParams = post(url)
            .withTag(tag)
            .addHeaderAll(header)
            .addBodyAll(body)
            .withMediaType(type)

        val builder = Request.Builder()
        builder.url(params.url)

        LogUtil.d(TAG, "build requestType = " + params.requestType)

        if ("POST" == params.requestType) {
            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            var requestBody: RequestBody? = null

            if (params.type == MediaTypeJSON) {
                if (commonBody.size != 0) {
                    params.body.putAll(commonBody)
                }
                // Gson writes the merged HashMap as a JSON object, so its field order follows
                // HashMap iteration, not the order in which fields were added.
                val s = GsonUtils.gson.toJson(params.body)
                LogUtil.d(TAG, "gson = $s")
                requestBody = s.toRequestBody(params.type)
            } else if (params.type == MediaTypeDEFAULT) {
                val bodyBuilder = FormBody.Builder()
                for (entry in commonBody.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                for (entry in params.body.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                requestBody = bodyBuilder.build()
            }

            // The method returns once the call is queued; it never reports through callback
            // itself.
            val request = builder.post(requestBody!!).tag(params.tag).build()
            val call = client.newCall(request)
            call.enqueue(PostCallback7(params, callback))
        } else if ("GET" == params.requestType) {
            val buffer = StringBuffer()
            buffer.append(params.url)

            if (params.url.contains("?")) {
                if (buffer.indexOf("?") != buffer.length - 1) {
                    buffer.append("&")
                }
            } else {
                buffer.append("?")
            }

            if (commonBody.size != 0) {
                params.body.putAll(commonBody)
            }
            for ((key, value) in params.body) {
                buffer.append(key)
                buffer.append("=")
                buffer.append(URLEncoder.encode(value.toString(), "UTF-8"))
                buffer.append("&")
            }

            if (buffer.indexOf("&") != -1) {
                buffer.deleteCharAt(buffer.lastIndexOf("&"))
            } else if (buffer.endsWith("?")) {
                buffer.deleteCharAt(buffer.length - 1)
            }

            LogUtil.i(TAG, "get url: $buffer")

            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
            }
            val request = builder.get().url(buffer.toString()).tag(params.tag).build()
            val call = client.newCall(request)
            call.enqueue(PostCallback8(params, callback))
        }
    }

    /**
     * 文件上传 设置单个上传文件参数
     * "file"
     */
    fun <T> uploadFile(url: String,
                       file: File,
                       header: HashMap<String, Any>?,
                       map: HashMap<String, Any>?,
                       callback: OkHttpCallback<T>?) {
        // Headers are built as in the other paths, but no tag is set, so cancelTag cannot find an
        // upload; cancelAll can.
        val builder = Request.Builder()

        for ((key, value) in commonHeader) {
            builder.addHeader(key, value.toString())
            LogUtil.d(TAG, "header: key = $key; value = $value")
        }

        header?.let {
            for ((key, value) in it) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }
        }

        // newBuilder shares the dispatcher and connection pool with client and raises only the
        // write and read timeouts, to three minutes. cancelAll therefore reaches upload calls too.
        val newClient = client.newBuilder()
            .writeTimeout(3, TimeUnit.MINUTES)
            .readTimeout(3, TimeUnit.MINUTES)
            .build()

        val mimeType: String
        val fileName: String
        if (file.name == null) {
            ToastUtils.showShort("找不到该文件!")
            fileName = ""
        } else {
            fileName = file.name
        }
        mimeType = "*/*"
        LogUtil.d(TAG, "upload uploadFile fileName = $fileName")
        val multipartBuilder = MultipartBody.Builder()

        //method parms文件上传参数
        map?.let {
            for ((key, value) in it) {
                // Map fields are added before the file part, so they come first in the multipart
                // body; their values go through toString.
                multipartBuilder.addFormDataPart(key, value.toString())
                LogUtil.d(TAG, "entry.getKey() = " + key + "; entry.getValue() = " + value)
            }
        }
        //包装文件的上传
        val call = newClient.newCall(builder
            .post(multipartBuilder
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    fileName,
                    file.asRequestBody(mimeType.toMediaTypeOrNull()))
                .build()
            )
            .url(url)
            .build())
        // OkHttp reads the file when it writes the request on a dispatcher thread. A file removed
        // before then fails the call instead of this method.
        call.enqueue(OkHttpUtilsUploadFileCallback(callback))
    }

    /**
     * 文件下载
     */
    fun downLoadFile(url: String,
                     destFile: File,
                     isReplace: Boolean,
                     callBack: DownloadFileCallback?
    ) {
        // If the file exists and is not to be replaced, success is reported at once on the calling
        // thread and no request is made.
        if (destFile.exists() && !isReplace) {
            callBack?.successCallBack(destFile)
            return
        }
        // Replacing leaves a fresh empty file before the download starts, so the old contents are
        // gone even if the request later fails.
        if (isReplace && destFile.exists()) {
            destFile.delete()
            try {
                destFile.createNewFile()
            } catch (e: Exception) {
                ToastUtils.showShort(e.message)
                return
            }
        }
        // Only reached for a missing file, since both branches above either leave the file
        // existing or return. A destFile with no parent makes parentFile null, and the resulting
        // exception is caught below like any other.
        if (!destFile.exists()) {
            try {
                destFile.parentFile.mkdirs()
                destFile.createNewFile()
            } catch (e: Exception) {
                ToastUtils.showShort(e.message)
                return
            }
        }

        // Downloads carry no common headers and no tag, so cancelTag cannot match them.
        val request = Request.Builder().get().url(url).build()
        client.newCall(request).enqueue(DownloadToFileCallback(callBack, destFile))
    }

    /**
     * 根据tag 取消相关 任务
     */
    fun cancelTag(tag: Any?) {
        // Untagged requests report a null tag. Without this guard, a null argument would cancel
        // every untagged call.
        if (tag == null) return
        for (call in client.dispatcher.queuedCalls()) {
            // Matching uses equals, so any call whose tag equals the given one is cancelled, not
            // only the same instance. Queued calls are cancelled before running ones.
            if (tag == call.request().tag()) {
                call.cancel()
            }
        }
        for (call in client.dispatcher.runningCalls()) {
            if (tag == call.request().tag()) {
                call.cancel()
            }
        }
    }

    /**
     * 取消所有的请求
     */
    fun cancelAll() {
        // Covers every call on client's dispatcher, including uploads made through newClient,
        // which shares that dispatcher.
        for (call in client.dispatcher.queuedCalls()) {
            call.cancel()
        }
        for (call in client.dispatcher.runningCalls()) {
            call.cancel()
        }
    }

    /**
     * 发送get请求
     * 可以selected param
     */
    operator fun <T> get(url: String,
                         body: HashMap<String, Any>?,
                         callback: OkHttpCallback<T>
    ) {
        // No tag and no per-call headers are set, so only commonHeader is sent and cancelTag
        // cannot cancel this request.
        val params: RequestParams = get(url)
            .withTag(null)
            .addHeaderAll(null)
            .addBodyAll(body)

        val builder = Request.Builder()
        builder.url(params.url)

        LogUtil.d(TAG, "build requestType = " + params.requestType)

        if ("POST" == params.requestType) {
            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            var requestBody: RequestBody? = null

            if (params.type == MediaTypeJSON) {
                if (commonBody.size != 0) {
                    params.body.putAll(commonBody)
                }
                val s = GsonUtils.gson.toJson(params.body)
                LogUtil.d(TAG, "gson = $s")
                requestBody = s.toRequestBody(params.type)
            } else if (params.type == MediaTypeDEFAULT) {
                val bodyBuilder = FormBody.Builder()
                for (entry in commonBody.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                for (entry in params.body.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                requestBody = bodyBuilder.build()
            }

            val request = builder.post(requestBody!!).tag(params.tag).build()
            val call = client.newCall(request)
            call.enqueue(PostCallback3(params, callback))
        } else if ("GET" == params.requestType) {
            val buffer = StringBuffer()
            buffer.append(params.url)

            if (params.url.contains("?")) {
                if (buffer.indexOf("?") != buffer.length - 1) {
                    buffer.append("&")
                }
            } else {
                buffer.append("?")
            }

            if (commonBody.size != 0) {
                params.body.putAll(commonBody)
            }
            for ((key, value) in params.body) {
                buffer.append(key)
                buffer.append("=")
                buffer.append(URLEncoder.encode(value.toString(), "UTF-8"))
                buffer.append("&")
            }

            if (buffer.indexOf("&") != -1) {
                buffer.deleteCharAt(buffer.lastIndexOf("&"))
            } else if (buffer.endsWith("?")) {
                buffer.deleteCharAt(buffer.length - 1)
            }

            LogUtil.i(TAG, "get url: $buffer")

            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
            }
            val request = builder.get().url(buffer.toString()).tag(params.tag).build()
            val call = client.newCall(request)
            call.enqueue(GetCallback2(params, callback))
        }
    }

    /**
     * 发送get请求
     * 可以selected params
     *
     *
     * 请求标签
     */
    operator fun <T> get(url: String,
                         tag: Any?,
                         body: HashMap<String, Any>?,
                         callback: OkHttpCallback<T>) {
        // Like the two-map variant but with a tag, so cancelTag(tag) can cancel this request.
        val params: RequestParams = get(url)
            .withTag(tag)
            .addHeaderAll(null)
            .addBodyAll(body)

        val builder = Request.Builder()
        builder.url(params.url)

        LogUtil.d(TAG, "build requestType = " + params.requestType)

        if ("POST" == params.requestType) {
            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            var requestBody: RequestBody? = null

            if (params.type == MediaTypeJSON) {
                if (commonBody.size != 0) {
                    params.body.putAll(commonBody)
                }
                val s = GsonUtils.gson.toJson(params.body)
                LogUtil.d(TAG, "gson = $s")
                requestBody = s.toRequestBody(params.type)
            } else if (params.type == MediaTypeDEFAULT) {
                val bodyBuilder = FormBody.Builder()
                for (entry in commonBody.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                for (entry in params.body.entries) {
                    bodyBuilder.add(entry.key, entry.value.toString())
                    LogUtil.d(TAG, "body: key = " + entry.key + "; value = " + entry.value)
                }

                requestBody = bodyBuilder.build()
            }

            val request = builder.post(requestBody!!).tag(params.tag).build()
            val call = client.newCall(request)
            call.enqueue(GetCallback3(params, callback))
        } else if ("GET" == params.requestType) {
            val buffer = StringBuffer()
            buffer.append(params.url)

            if (params.url.contains("?")) {
                if (buffer.indexOf("?") != buffer.length - 1) {
                    buffer.append("&")
                }
            } else {
                buffer.append("?")
            }

            if (commonBody.size != 0) {
                params.body.putAll(commonBody)
            }
            for ((key, value) in params.body) {
                buffer.append(key)
                buffer.append("=")
                buffer.append(URLEncoder.encode(value.toString(), "UTF-8"))
                buffer.append("&")
            }

            if (buffer.indexOf("&") != -1) {
                buffer.deleteCharAt(buffer.lastIndexOf("&"))
            } else if (buffer.endsWith("?")) {
                buffer.deleteCharAt(buffer.length - 1)
            }

            LogUtil.i(TAG, "get url: $buffer")

            for ((key, value) in commonHeader) {
                builder.addHeader(key, value.toString())
                LogUtil.d(TAG, "header: key = $key; value = $value")
            }

            for ((key, value) in params.header) {
                builder.addHeader(key, value.toString())
            }
            // tag is the same value that is stored in params.tag.
            val request = builder.get().url(buffer.toString()).tag(tag).build()
            val call = client.newCall(request)
            call.enqueue(GetCallback4(params, callback))
        }
    }

    /**
     * 发送post请求,默认MediaType.json
     * case: map : add body
     *
     */
    fun <T> post(url: String,
                 map: HashMap<String, Any>?,
                 callback: OkHttpCallback<T>?) {
        // Passes a null tag and null headers, so the five-argument post uses its JSON default.
        post(url, null, null, map, callback)
    }

    /**
     * 发送post请求,默认MediaType.json
     * case: map : add body
     *
     *
     * 请求标签
     */
    fun <T> post(url: String,
                 tag: Any?,
                 map: HashMap<String, Any>?,
                 callback: OkHttpCallback<T>?) {
        post(url, tag, null, map, callback)
    }

    /**
     * 发送post请求,默认MediaType.json
     * case: map : add body
     * case: header:add header
     *
     */
    fun <T> post(url: String,
                 header: HashMap<String, Any>?,
                 map: HashMap<String, Any>?,
                 callback: OkHttpCallback<T>?) {
        // A HashMap given as the second argument resolves to this overload rather than the tag
        // one, because HashMap is more specific than Any?. To use a map as a tag, call the
        // five-argument post.
        post(url, null, header, map, callback)
    }

    /**
     * 处理结果
     */
    @Throws(IOException::class)
    fun <T> handleResult(url: String, response: Response, clazz: Class<*>?, callback: OkHttpCallback<T>?) {
        // body!! throws if the response has no body. string() reads the whole reply into memory,
        // and an IOException from it reaches the caller because it happens outside the try.
        val content = response.body!!.string()
        LogUtil.d(TAG, "url = $url :-->$content")
        // An empty reply returns without posting anything, so callback is never notified.
        if (TextUtils.isEmpty(content)) {
            LogUtil.d(TAG, "result is empty return")
            return
        }
        try {
            val jsonObject = JSONObject(content)
            var errorCode = 1
            // getString throws JSONException if "code" is absent, which routes the response to
            // the JSONException catch and onFailure.
            val errorCodeStr = jsonObject.getString("code")

            // Only an all-digit code that fits an Int is parsed. "-1", "abc", "" or a code too long
            // for an Int leaves errorCode at 1 and is treated as an error, while "0" or "00" counts
            // as success.
            if (TextUtils.isDigitsOnly(errorCodeStr)) {
                errorCode = errorCodeStr.toIntOrNull() ?: errorCode
            }

            // getString turns a numeric code into text, so 0 and "0" behave the same. Trace:
            // {"code":0,"data":{}} gives errorCode 0 and goes to parsing; {"code":"401","msg":"x"}
            // gives 401 and posts ErrorRunnable with "x".
            if (errorCode == 0) {
                // With a null clazz, a successful reply posts nothing to callback.
                clazz?.let {
                    //使用 Gson 解析
                    val result = parseResult(content, clazz, callback)
                    // parseResult runs on the current thread; only the parsed result is handed to
                    // the main thread.
                    handler.post(SuccessRunnable(callback, result))
                }
            } else {
                // A missing "msg" throws JSONException, so the reply is reported as a failure
                // instead of an error.
                val message = jsonObject.getString("msg")
                handler.post(ErrorRunnable(callback, errorCode, message))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtil.d(TAG, "onFailure = " + e.message)
            handler.post(FailureRunnable(callback, e))
        } catch (e: JsonParseException) {
            // A reply whose fields do not fit the callback's type fails as an unreadable reply.
            LogUtil.d(TAG, "onFailure = " + e.message)
            handler.post(FailureRunnable(callback, e))
        } finally {
            // The response is closed on every path that enters the try, including after a
            // JSONException or JsonParseException.
            response.close()
        }
    }

    /**
     * Parses a reply into the type argument that the callback's class gives OkHttpCallback (as
     * BasePresenter reads its model type), so an OkHttpCallback<UserDataBean> gets a UserDataBean;
     * into clazz when the callback names none.
     */
    fun <T> parseResult(content: String, clazz: Class<*>, callback: OkHttpCallback<T>?): T {
        // Only interfaces declared by the callback's own class are checked. An anonymous object :
        // OkHttpCallback<UserDataBean> yields UserDataBean. A null callback, or a class that gets
        // OkHttpCallback only through a superclass, falls back to clazz.
        val type = callback?.javaClass?.genericInterfaces
            ?.filterIsInstance<ParameterizedType>()
            ?.firstOrNull { it.rawType == OkHttpCallback::class.java }
            ?.actualTypeArguments?.get(0)
        // Gson maps the whole reply, so the target type's fields are matched against the top-level
        // object, not only a nested data field; fields the type lacks are skipped. A shape
        // mismatch throws JsonParseException, which handleResult catches.
        return GsonUtils.gson.fromJson(content, type ?: clazz)
    }
}
