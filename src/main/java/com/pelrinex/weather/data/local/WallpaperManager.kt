/*
 * Manages a city wallpaper pack on disk and user-submitted background photos on a proxy server.
 * downloadWallpaperPack fetches a zip and a JSON manifest, trying a primary host and then a backup
 * for each. It unpacks the zip under the app's files directory and parses the manifest into the
 * in-memory manifest field, which getWallpaperForLocation uses to map a city or state to an image
 * file. Progress goes to both a callback and the downloadProgress StateFlow, and
 * deleteWallpaperPack removes the pack and resets the preference flags. The photo methods call two
 * lazily built Retrofit services, switching to the backup only when the primary call throws.
 */
package com.pelrinex.weather.data.local

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.pelrinex.weather.data.api.PhotoFetchRequest
import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.api.UserPhoto
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One instance holds the manifest cache, the progress flow and the user-wallpaper cache fields, so
 * every caller shares that state.
 */
@Singleton
class WallpaperManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesManager: PreferencesManager
) {
    companion object {
        private const val TAG = "WallpaperManager"
        /**
         * downloadWallpaperPack appends the zip and manifest file names to this root.
         * BACKUP_BASE_URL is tried with the same file names when the primary attempt throws.
         */
        private const val PRIMARY_BASE_URL = "https://wallpapers.example/bw"
        private const val BACKUP_BASE_URL = "https://wallpapers-mirror.example/bw"
        /**
         * Subfolder of filesDir that holds the extracted images and the manifest; the zip itself
         * is written to cacheDir.
         */
        private const val WALLPAPER_DIR = "wallpapers"
        /**
         * Local name of the manifest, which is saved from the remote IMG_MANIFEST_FILE, so the
         * names on disk and on the server differ.
         */
        private const val MANIFEST_FILE = "manifest.json"
        private const val IMG_ZIP_FILE = "img.zip"
        private const val IMG_MANIFEST_FILE = "img.json"
    }

    // API services for the server proxy
    private val apiService: ServerProxyApiService by lazy {
        // Built on first access only. Both Retrofit services share this setup: the same
        // interceptor and 30-second connect, read and write timeouts.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(com.pelrinex.weather.di.StandIn.interceptor)
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .build()

        // Retrofit requires a base URL that ends in a slash, hence the appended "/".
        Retrofit.Builder()
            .baseUrl(com.pelrinex.weather.data.api.ApiConfig.SERVER_PROXY_URL + "/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ServerProxyApiService::class.java)
    }

    /**
     * Same client setup as apiService but aimed at a fixed backup host. Used only after a call on
     * apiService throws, not when that call returns an HTTP error.
     */
    private val backupApiService: ServerProxyApiService by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(com.pelrinex.weather.di.StandIn.interceptor)
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .build()

        Retrofit.Builder()
            .baseUrl("https://server-proxy-backup.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ServerProxyApiService::class.java)
    }

    /**
     * Recomputed from the context on each read, so it yields the same path after
     * deleteWallpaperPack removes the folder and a later download recreates it.
     */
    private val wallpaperDir: File
        get() = File(context.filesDir, WALLPAPER_DIR)

    private val manifestFile: File
        get() = File(wallpaperDir, MANIFEST_FILE)

    /**
     * Parsed manifest kept in memory. Null until loadManifest succeeds; deleteWallpaperPack resets
     * it to null, so the next lookup reads the file again.
     */
    private var manifest: WallpaperManifest? = null

    /**
     * Starts from the DownloadProgress defaults. downloadWallpaperPack replaces the whole value at
     * each step, and clearError copies it with the error removed.
     */
    private val _downloadProgress = MutableStateFlow(DownloadProgress())
    val downloadProgress: StateFlow<DownloadProgress> = _downloadProgress.asStateFlow()

    // Flows from preferences
    val wallpapersEnabled: Flow<Boolean> = preferencesManager.cityWallpapersEnabled
    /**
     * Preference flag set true after a download and false on delete; isPackDownloaded checks the
     * files on disk instead.
     */
    val wallpapersDownloaded: Flow<Boolean> = preferencesManager.wallpapersDownloaded

    /**
     * Check if the wallpaper pack is downloaded and ready
     */
    fun isPackDownloaded(): Boolean {
        // True only when both the folder and the manifest exist. The manifest is fetched after the
        // zip is extracted, so on a first download a failure in the zip step leaves this false.
        return wallpaperDir.exists() && manifestFile.exists()
    }

    /**
     * Download the wallpaper pack from the server with fallback
     * @param onProgress Progress callback (0.0 to 1.0)
     * @return Result with success status
     */
    suspend fun downloadWallpaperPack(
        onProgress: (Float) -> Unit = {}
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Every exception from the steps below lands in the catch, which records the message in
        // downloadProgress and returns Result.failure instead of throwing.
        try {
            _downloadProgress.value = DownloadProgress(isDownloading = true, progress = 0f)
            onProgress(0f)

            // Ensure directory exists
            if (!wallpaperDir.exists()) {
                wallpaperDir.mkdirs()
            }

            // The zip download reports its own 0 to 1 progress, scaled into the first 80 percent
            // of the overall value. For example, half the zip gives 0.4.
            val zipFile = File(context.cacheDir, IMG_ZIP_FILE)

            // Download img.zip (try primary, fallback to backup)
            val zipUrl = tryDownloadWithFallback(
                primaryUrl = "$PRIMARY_BASE_URL/$IMG_ZIP_FILE",
                backupUrl = "$BACKUP_BASE_URL/$IMG_ZIP_FILE",
                destination = zipFile,
                onProgress = { p -> onProgress(p * 0.8f); _downloadProgress.value = DownloadProgress(true, p * 0.8f) }
            )

            Log.d(TAG, "Downloaded zip from: $zipUrl")
            // Marks the zip as done before extraction, which reports no progress. The manifest
            // download is then scaled into 0.8 to 1.0, so half of it shows 0.9.
            _downloadProgress.value = DownloadProgress(isDownloading = true, progress = 0.8f)
            onProgress(0.8f)

            // Extract zip to wallpaper directory
            extractZip(zipFile, wallpaperDir)

            // Download manifest (try primary, fallback to backup)
            tryDownloadWithFallback(
                primaryUrl = "$PRIMARY_BASE_URL/$IMG_MANIFEST_FILE",
                backupUrl = "$BACKUP_BASE_URL/$IMG_MANIFEST_FILE",
                destination = manifestFile,
                onProgress = { p -> onProgress(0.8f + p * 0.2f); _downloadProgress.value = DownloadProgress(true, 0.8f + p * 0.2f) }
            )

            // Cleanup
            zipFile.delete()

            // Load manifest into memory
            loadManifest()

            // Update preferences
            preferencesManager.setWallpapersDownloaded(true)

            // loadManifest catches its own parse errors and returns null, so an unparsable
            // manifest still reaches this success path. Later lookups then try to load it again.
            _downloadProgress.value = DownloadProgress(isDownloading = false, progress = 1f)
            onProgress(1f)

            Log.d(TAG, "Wallpaper pack downloaded and extracted successfully")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to download wallpaper pack", e)
            _downloadProgress.value = DownloadProgress(
                isDownloading = false,
                progress = 0f,
                error = e.message ?: "Download failed"
            )
            Result.failure(e)
        }
    }

    /**
     * Try to download from primary URL, fallback to backup on failure
     * @return The URL that was successfully used
     */
    private fun tryDownloadWithFallback(
        primaryUrl: String,
        backupUrl: String,
        destination: File,
        onProgress: (Float) -> Unit
    ): String {
        // Try primary first
        try {
            // Any exception from the primary attempt is logged and swallowed so the backup is
            // tried, including the non-200 status that downloadFile raises.
            Log.d(TAG, "Trying primary server: $primaryUrl")
            downloadFile(primaryUrl, destination, onProgress)
            return primaryUrl
        } catch (e: Exception) {
            Log.w(TAG, "Primary server failed, trying backup: ${e.message}")
        }

        // Fallback to backup
        downloadFile(backupUrl, destination, onProgress)
        // An exception from the backup is not caught here and reaches the caller. The backup opens
        // destination anew, which overwrites any bytes left by a failed primary attempt.
        return backupUrl
    }

    /**
     * Download a file from URL with progress reporting
     */
    private fun downloadFile(
        urlString: String,
        destination: File,
        onProgress: (Float) -> Unit
    ) {
        val url = URL(com.pelrinex.weather.di.StandIn.rewrite(urlString))
        val connection = url.openConnection() as HttpURLConnection
        // Timeouts are in milliseconds: 30 seconds to connect and 60 seconds between reads.
        connection.connectTimeout = 30000
        connection.readTimeout = 60000

        try {
            connection.connect()

            // Any status other than 200 becomes an exception, which tryDownloadWithFallback treats
            // the same as a network failure.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw Exception("Server returned ${connection.responseCode}")
            }

            // contentLength is -1 when the length is unknown or too large for an Int. In that case
            // the loop still writes the file but reports no progress.
            val contentLength = connection.contentLength
            // Both streams are closed by use, also when a read fails partway.
            connection.inputStream.use { inputStream ->
                FileOutputStream(destination).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesRead = 0L

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        if (contentLength > 0) {
                            // Ratio of bytes so far to the declared length: 4096 of 16384 gives
                            // 0.25. The clamp holds it at 1 if the body runs longer than declared.
                            val progress = totalBytesRead.toFloat() / contentLength
                            onProgress(progress.coerceIn(0f, 1f))
                        }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Extract zip file to destination directory
     */
    private fun extractZip(zipFile: File, destDir: File) {
        // Entries are read in stream order, and each is written before the next is fetched. A
        // thrown exception leaves the entries already written in place.
        ZipInputStream(zipFile.inputStream()).use { zipIn ->
            var entry = zipIn.nextEntry

            while (entry != null) {
                val entryFile = File(destDir, entry.name)

                // Security check - prevent zip path traversal
                val canonicalPath = entryFile.canonicalPath
                val destCanonicalPath = destDir.canonicalPath
                // An entry equal to destDir itself passes. Any other path must start with destDir
                // plus a separator, which also rejects a sibling such as "wallpapers2".
                if (canonicalPath != destCanonicalPath &&
                    !canonicalPath.startsWith(destCanonicalPath + File.separator)
                ) {
                    throw SecurityException("Zip entry outside target directory")
                }

                if (entry.isDirectory) {
                    entryFile.mkdirs()
                } else {
                    // Parent folders are created because a zip may list a file before its folder
                    // entry, or without one.
                    entryFile.parentFile?.mkdirs()
                    // copyTo reads only the current entry's bytes from zipIn and stops at the end
                    // of that entry.
                    FileOutputStream(entryFile).use { out ->
                        zipIn.copyTo(out)
                    }
                }

                zipIn.closeEntry()
                entry = zipIn.nextEntry
            }
        }
    }

    /**
     * Load the manifest from disk into memory
     */
    private fun loadManifest(): WallpaperManifest? {
        if (!manifestFile.exists()) {
            Log.w(TAG, "Manifest file not found")
            return null
        }

        // A JSON or IO error returns null without touching manifest, so a manifest loaded earlier
        // stays in use.
        return try {
            val json = manifestFile.readText()
            val jsonObject = JSONObject(json)

            val cities = mutableMapOf<String, String>()
            val states = mutableMapOf<String, String>()

            // Keys are lowercased here, and lookups lowercase and trim their input, so "Austin" in
            // the file matches " austin " from a caller. Keys that differ only in case collapse,
            // and the last one iterated wins. A missing "cities" object leaves the map empty.
            jsonObject.optJSONObject("cities")?.let { citiesObj ->
                for (key in citiesObj.keys()) {
                    cities[key.lowercase()] = citiesObj.getString(key)
                }
            }

            jsonObject.optJSONObject("states")?.let { statesObj ->
                for (key in statesObj.keys()) {
                    states[key.lowercase()] = statesObj.getString(key)
                }
            }

            // Used when neither the city nor the state yields an existing file; a manifest without
            // "fallback" gets the default name.
            val fallback = jsonObject.optString("fallback", "generic_skyline.webp")

            val result = WallpaperManifest(
                cities = cities,
                states = states,
                fallback = fallback
            )

            // Cached only after the whole parse succeeds.
            manifest = result
            Log.d(TAG, "Loaded manifest: ${cities.size} cities, ${states.size} states")
            result
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load manifest", e)
            null
        }
    }

    /**
     * Get the wallpaper file for a specific city/state
     * Uses fallback hierarchy: city -> state -> generic
     * @return File path to the wallpaper, or null if not found
     */
    suspend fun getWallpaperForLocation(city: String, state: String): File? = withContext(Dispatchers.IO) {
        if (!isPackDownloaded()) {
            Log.d(TAG, "Wallpaper pack not downloaded")
            return@withContext null
        }

        // Load manifest if not already loaded
        if (manifest == null) {
            loadManifest()
        }

        val currentManifest = manifest ?: return@withContext null

        // Try city-specific wallpaper first
        val cityKey = city.lowercase().trim()
        // An entry whose file is missing on disk does not end the search, which falls through to
        // the state and then the generic image. With no file for "Austin" but a file for "Texas",
        // the Texas image is returned.
        currentManifest.cities[cityKey]?.let { filename ->
            val cityWallpaper = File(wallpaperDir, filename)
            if (cityWallpaper.exists()) {
                Log.d(TAG, "Found city wallpaper: $filename")
                return@withContext cityWallpaper
            }
        }

        // Try state-specific wallpaper
        val stateKey = state.lowercase().trim()
        currentManifest.states[stateKey]?.let { filename ->
            val stateWallpaper = File(wallpaperDir, filename)
            if (stateWallpaper.exists()) {
                Log.d(TAG, "Found state wallpaper: $filename")
                return@withContext stateWallpaper
            }
        }

        // Fall back to generic
        val fallbackWallpaper = File(wallpaperDir, currentManifest.fallback)
        if (fallbackWallpaper.exists()) {
            Log.d(TAG, "Using fallback wallpaper")
            return@withContext fallbackWallpaper
        }

        Log.w(TAG, "No wallpaper found for $city, $state")
        null
    }

    /**
     * Delete the downloaded wallpaper pack
     */
    suspend fun deleteWallpaperPack() {
        // Errors are logged and not rethrown, so a caller cannot tell a failed delete from a
        // successful one.
        withContext(Dispatchers.IO) {
            try {
                if (wallpaperDir.exists()) {
                    wallpaperDir.deleteRecursively()
                }
                // Clearing the cache makes getWallpaperForLocation reload, and city wallpapers are
                // switched off along with the downloaded flag.
                manifest = null
                preferencesManager.setWallpapersDownloaded(false)
                preferencesManager.setCityWallpapersEnabled(false)
                // Resets progress to the idle defaults, which also drops any error left from a
                // download.
                _downloadProgress.value = DownloadProgress()
                Log.d(TAG, "Wallpaper pack deleted")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to delete wallpaper pack", e)
            }
        }
    }

    /**
     * Get the size of the downloaded pack in bytes
     */
    fun getPackSize(): Long {
        // Walks the folder recursively and sums the file lengths, so both the images and the
        // manifest count.
        return if (wallpaperDir.exists()) {
            wallpaperDir.walkTopDown()
                .filter { it.isFile }
                .map { it.length() }
                .sum()
        } else {
            0L
        }
    }

    /**
     * Get a human-readable pack size string
     */
    fun getFormattedPackSize(): String {
        val bytes = getPackSize()
        // Uses decimal units: 1_500_000 bytes gives "1.5 MB" and 999 gives "999 B". String.format
        // uses the default locale, so the decimal mark may be a comma.
        return when {
            bytes >= 1_000_000_000 -> String.format("%.1f GB", bytes / 1_000_000_000.0)
            bytes >= 1_000_000 -> String.format("%.1f MB", bytes / 1_000_000.0)
            bytes >= 1_000 -> String.format("%.1f KB", bytes / 1_000.0)
            else -> "$bytes B"
        }
    }

    /**
     * Clear any error in the download progress
     */
    fun clearError() {
        // Keeps isDownloading and progress and drops only the message.
        _downloadProgress.value = _downloadProgress.value.copy(error = null)
    }

    // ========== User-Submitted Photos ==========

    // Cache for user wallpaper (24 hour refresh)
    private var cachedUserWallpaperUrl: String? = null
    /**
     * Set together with cachedUserWallpaperUrl when a photo arrives, and reset by
     * clearUserWallpaperCache.
     */
    private var cachedUserWallpaperTime: Long = 0L
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private val CACHE_DURATION_MS = 24 * 60 * 60 * 1000L // 24 hours

    /**
     * Fetch a user-submitted wallpaper that matches the current weather conditions.
     * Returns null if no matching photo is found.
     */
    suspend fun fetchUserWallpaper(
        deviceId: String,
        state: String,
        weatherCondition: String,
        temperature: Int
    ): UserPhoto? = withContext(Dispatchers.IO) {
        try {
            // Check cache first; the request is still made even when the cache is fresh
            val now = System.currentTimeMillis()
            if (cachedUserWallpaperUrl != null && (now - cachedUserWallpaperTime) < CACHE_DURATION_MS) {
                Log.d(TAG, "Using cached user wallpaper")
            }

            // Map weather condition to group
            val weatherGroup = getWeatherGroup(weatherCondition)

            // The raw condition is first reduced to a group, so fetches use the same labels that
            // uploadPhoto sends.
            val request = PhotoFetchRequest(
                deviceId = deviceId,
                state = state,
                weatherGroup = weatherGroup,
                temperature = temperature
            )

            // Try primary server first
            val response = try {
                // Only a thrown exception, such as a network failure, switches to
                // backupApiService; an HTTP error response from the primary is used as it is. If
                // the backup also throws, the outer catch returns null.
                apiService.fetchUserWallpaper(request)
            } catch (e: Exception) {
                Log.w(TAG, "Primary server failed for user wallpaper, trying backup")
                backupApiService.fetchUserWallpaper(request)
            }

            // A photo is returned only when the HTTP call succeeded and the body reports success.
            // A success body without a photo also yields null, and the cache fields change only
            // when a photo is present.
            if (response.isSuccessful && response.body()?.success == true) {
                val photo = response.body()?.photo
                if (photo != null) {
                    cachedUserWallpaperUrl = photo.url
                    cachedUserWallpaperTime = now
                    Log.d(TAG, "Fetched user wallpaper: ${photo.url}")
                }
                photo
            } else {
                Log.w(TAG, "No matching user wallpaper found")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch user wallpaper", e)
            null
        }
    }

    /**
     * Upload a user's background photo.
     *
     * @param deviceId Device identifier
     * @param bitmap The bitmap of the captured view
     * @param state State/region for matching (e.g., "Texas", "Ontario")
     * @param city City name
     * @param weatherCondition Current weather condition
     * @param temperature Current temperature
     * @param latitude City latitude, or null
     * @param longitude City longitude, or null
     * @return Result with photo ID or error
     */
    suspend fun uploadPhoto(
        deviceId: String,
        bitmap: Bitmap,
        state: String,
        city: String,
        weatherCondition: String,
        temperature: Int,
        latitude: Double?,
        longitude: Double?
    ): Result<Int> = withContext(Dispatchers.IO) {
        // Every failure, including exceptions from either server, is returned as Result.failure
        // rather than thrown.
        try {
            // Compress bitmap to JPEG
            val outputStream = ByteArrayOutputStream()
            // Encodes as JPEG at quality 85; compress returns false when the bitmap cannot be
            // encoded, which ends the call early.
            val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
            if (!compressed) {
                return@withContext Result.failure(Exception("Failed to compress image"))
            }

            val imageBytes = outputStream.toByteArray()
            Log.d(TAG, "Compressed image size: ${imageBytes.size / 1024}KB")

            // Create multipart request
            val requestFile = imageBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
            val imagePart = MultipartBody.Part.createFormData("image", "wallpaper.jpg", requestFile)

            // Create text parts
            val deviceIdBody = deviceId.toRequestBody("text/plain".toMediaTypeOrNull())
            val stateBody = state.toRequestBody("text/plain".toMediaTypeOrNull())
            val cityBody = city.toRequestBody("text/plain".toMediaTypeOrNull())
            // The weather text goes through getWeatherGroup, so uploads carry one of the same five
            // group names that fetches use.
            val weatherBody = getWeatherGroup(weatherCondition).toRequestBody("text/plain".toMediaTypeOrNull())
            val tempBody = temperature.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            // Coordinates are optional; a null latitude or longitude gives a null part, not an
            // empty string.
            val latBody = latitude?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
            val lonBody = longitude?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())

            // Try primary server first, then backup
            val response = try {
                // Same fallback rule as fetchUserWallpaper: only an exception on the primary sends
                // the same parts to the backup.
                apiService.uploadPhoto(imagePart, deviceIdBody, stateBody, cityBody, weatherBody, tempBody, latBody, lonBody)
            } catch (e: Exception) {
                Log.w(TAG, "Primary server failed, trying backup")
                backupApiService.uploadPhoto(imagePart, deviceIdBody, stateBody, cityBody, weatherBody, tempBody, latBody, lonBody)
            }

            // Three outcomes. An HTTP error gives "Server error: <code>". A body without success
            // gives its error text or "Upload failed". Success gives the id, or 0 when the body
            // has none.
            if (response.isSuccessful) {
                val result = response.body()
                if (result?.success == true) {
                    val photoId = result.id ?: 0
                    Log.d(TAG, "Photo uploaded successfully: $photoId")
                    Result.success(photoId)
                } else {
                    val error = result?.error ?: "Upload failed"
                    Log.w(TAG, "Upload rejected: $error")
                    Result.failure(Exception(error))
                }
            } else {
                Log.e(TAG, "Upload failed: ${response.code()}")
                Result.failure(Exception("Server error: ${response.code()}"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to upload photo", e)
            Result.failure(e)
        }
    }

    /**
     * Map weather condition string to a group for matching.
     */
    fun getWeatherGroup(condition: String): String {
        // Checks run top to bottom and the first match wins, so order decides mixed text:
        // "Thunderstorm with snow" is stormy, "Freezing rain" is snowy because the snow group
        // comes before rain, and "Partly sunny" is cloudy. Matching is by substring after
        // lowercasing.
        val lowerCondition = condition.lowercase()
        return when {
            lowerCondition.contains("thunder") ||
            lowerCondition.contains("tornado") ||
            lowerCondition.contains("hurricane") ||
            lowerCondition.contains("severe") -> "stormy"

            lowerCondition.contains("snow") ||
            lowerCondition.contains("sleet") ||
            lowerCondition.contains("flurr") ||
            lowerCondition.contains("ice") ||
            lowerCondition.contains("freezing") ||
            lowerCondition.contains("blizzard") -> "snowy"

            // "mist" counts as rain here, while fog and haze count as cloud.
            lowerCondition.contains("rain") ||
            lowerCondition.contains("drizzle") ||
            lowerCondition.contains("shower") ||
            lowerCondition.contains("mist") -> "rainy"

            lowerCondition.contains("cloud") ||
            lowerCondition.contains("overcast") ||
            lowerCondition.contains("fog") ||
            lowerCondition.contains("haze") ||
            lowerCondition.contains("partly") -> "cloudy"

            // Anything unmatched, including an empty string or "Windy", falls through to "cloudy".
            lowerCondition.contains("clear") ||
            lowerCondition.contains("sunny") ||
            lowerCondition.contains("fair") -> "sunny"

            else -> "cloudy" // default
        }
    }

    /**
     * Clear the cached user wallpaper (useful when forcing a refresh)
     */
    fun clearUserWallpaperCache() {
        // Resets both fields, so the freshness check in fetchUserWallpaper no longer sees a recent
        // photo.
        cachedUserWallpaperUrl = null
        cachedUserWallpaperTime = 0L
    }
}
