/*
 * Checks the image helpers under Robolectric: the crop intents for a picked picture and for a
 * camera shot, the camera capture intent, reading EXIF orientation, sampled decoding and the
 * sample-size arithmetic. jpeg draws blank bitmaps into the app cache as real, decodable test
 * pictures, and output() reads back the file a crop intent writes to. The crop checks and the
 * camera check stay in one test because of how FileProvider keeps its folder.
 */
package com.talvero.common.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import com.blankj.utilcode.util.ScreenUtils
import com.talvero.common.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a JPEG at quality 90 into the cache
     * folder and returns that File.
     */
    private fun jpeg(name: String, width: Int, height: Int) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Turns the EXTRA_OUTPUT Uri into a File through its path, so it only suits file-scheme Uris;
     * a missing extra fails the test through the !!.
     */
    private fun Intent.output() = File(getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)

    /** One test, as FileProvider keeps the first files folder it sees for the process. */
    @Test
    fun cropIntentsAndTheCameraIntent() {
        val picked = Uri.fromFile(jpeg("wide.jpg", 400, 200))
        val crop = ImageUtils.cutForPhoto(picked)!!
        assertEquals("com.android.camera.action.CROP", crop.action)
        assertEquals(picked, crop.data)
        assertEquals(ScreenUtils.getScreenWidth(), crop.getIntExtra("outputX", 0))
        assertEquals(ScreenUtils.getScreenWidth(), crop.getIntExtra("outputY", 0))
        assertTrue(crop.output().exists())
        assertEquals(FileUtil.CAMERA_PATH_HMBB, crop.output().parent)

        // The shot is copied into the camera folder first, because the content Uri expected below
        // maps files under that folder to the camera path.
        val shot = File(FileUtil.CAMERA_PATH_HMBB, "shot.jpg")
        jpeg("tall.jpg", 200, 400).copyTo(shot, overwrite = true)
        val cameraCrop = ImageUtils.cutForCamera(4, 3, shot.path, true)!!
        assertEquals("content://com.talvero.application.provider/camera/shot.jpg", cameraCrop.data.toString())
        assertEquals(4, cameraCrop.getIntExtra("aspectX", 0))
        // With aspect 4 by 3, outputX is the screen width times 3/4; a 1080 px wide screen gives
        // 810.
        assertEquals(ScreenUtils.getScreenWidth() * 3 / 4, cameraCrop.getIntExtra("outputX", 0))
        assertTrue(cameraCrop.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        val camera = ImageUtils.getCameraIntent()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera intent names one file twice: as a file-scheme Uri string under
        // INTENT_KEY_FILE_SCHEME_FILE_URI and as a content Uri in EXTRA_OUTPUT.
        val file = File(Uri.parse(camera.getStringExtra(ImageUtils.INTENT_KEY_FILE_SCHEME_FILE_URI)).path!!)
        assertTrue(file.exists())
        assertEquals("content://com.talvero.application.provider/camera/${file.name}",
            camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString())
    }

    @Test
    fun exifOrientationAndDecoding() {
        val photo = jpeg("rotated.jpg", 1200, 600)
        // A fresh JPEG has no orientation tag and reads as 0 degrees, while a saved ROTATE_90 tag
        // reads as 90.
        assertEquals(0, ImageUtils.getExifOrientation(Uri.fromFile(photo)))
        ExifInterface(photo.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        assertEquals(90, ImageUtils.getExifOrientation(Uri.fromFile(photo)))
        // Even with the 90 degree tag, the width is still 1200, so this decode does not swap width
        // and height.
        assertEquals(1200, ImageUtils.getBitmapFromUri(Uri.fromFile(photo))!!.width)

        // 150dp at this density is 150 px, so 1200 x 600 is read at an eighth.
        val small = ImageUtils.getFileBitmap(photo.path)
        assertEquals(150, small.width)
        assertEquals(75, small.height)
        // The resource decoded for a 4 by 4 target comes out narrower than 48 px, so it was
        // sampled down.
        assertTrue(ImageUtils.decodeSampledBitmapFromResource(app.resources, R.mipmap.checkbox_checked, 4, 4)!!.width < 48)
    }

    @Test
    fun sampleSizeIsTheSmallerRoundedRatio() {
        val options = BitmapFactory.Options()
        options.outWidth = 4000
        options.outHeight = 3000
        // The ratios are 4000/1000 = 4 and 3000/1000 = 3, and the smaller one, 3, is used; asking
        // for the full size gives 1.
        assertEquals(3, ImageUtils.calculateInSampleSize(options, 1000, 1000))
        assertEquals(1, ImageUtils.calculateInSampleSize(options, 4000, 3000))
    }
}
