/*
 * Runs a screen that captures a photo, turns it into an upright 1080x1920 portrait bitmap, and
 * uploads it with the device's current location and weather. On creation it checks the
 * fine-location permission and asks the fused location client for one position. That position goes
 * to the weather repository, which fills city, state, condition and temperature into a single
 * state flow. A captured photo is decoded, rotated by its EXIF orientation, center-cropped and
 * scaled, then held in state until uploadPhoto sends it to the wallpaper manager together with
 * that weather snapshot. Most failures are written to errorMessage rather than thrown.
 */
package com.pelrinex.weather.ui.screens.photo

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.WallpaperManager
import com.pelrinex.weather.data.repository.WeatherRepository
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PhotoUploadViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val wallpaperManager: WallpaperManager,
    private val weatherRepository: WeatherRepository,
    private val preferencesManager: PreferencesManager,
    private val fusedLocationClient: FusedLocationProviderClient
) : ViewModel() {

    /**
     * Every write goes through update with copy, which retries atomically, so location listeners
     * and separate coroutines can change different fields without losing each other's changes.
     */
    private val _uiState = MutableStateFlow(PhotoUploadUiState())
    val uiState: StateFlow<PhotoUploadUiState> = _uiState.asStateFlow()

    init {
        // Runs once per ViewModel instance, and no method in this class runs it again, so a
        // permission granted later does not reload the weather here.
        loadCurrentWeather()
    }

    private fun loadCurrentWeather() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone takes the
            // error branch.
            val hasLocationPermission = ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasLocationPermission) {
                _uiState.update { 
                    it.copy(
                        isLoading = false, 
                        errorMessage = "Location permission required"
                    ) 
                }
                return@launch
            }

            // The catch only covers a SecurityException thrown while the request is issued, for
            // example if permission is revoked after the check. The listeners run later, outside
            // this try.
            try {
                val cancellationTokenSource = CancellationTokenSource()
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    cancellationTokenSource.token
                ).addOnSuccessListener { location ->
                    if (location != null) {
                        // Starts a second coroutine. isLoading stays true until the weather result
                        // or its error clears it.
                        fetchWeatherForLocation(location.latitude, location.longitude)
                    } else {
                        _uiState.update {
                            it.copy(isLoading = false, errorMessage = "Could not get current location")
                        }
                    }
                }.addOnFailureListener { exception ->
                    _uiState.update {
                        it.copy(isLoading = false, errorMessage = "Failed to get location: ${exception.message}")
                    }
                }
            } catch (e: SecurityException) {
                _uiState.update {
                    it.copy(isLoading = false, errorMessage = "Location permission denied")
                }
            }
        }
    }

    private fun fetchWeatherForLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            try {
                // Each Result the flow emits updates the state. Collecting blocks this coroutine
                // until the flow completes.
                weatherRepository.getWeather(latitude, longitude).collect { result ->
                    result.onSuccess { weather ->
                        _uiState.update {
                            it.copy(
                                weatherCondition = weather.current.description,
                                temperature = weather.current.temperature.toInt(),
                                city = weather.location.name,
                                state = weather.location.state,
                                latitude = latitude,
                                longitude = longitude,
                                isLoading = false
                            )
                        }
                    }
                    result.onFailure { error ->
                        _uiState.update {
                            it.copy(isLoading = false, errorMessage = "Failed to load weather: ${error.message}")
                        }
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(isLoading = false, errorMessage = "Failed to load weather: ${e.message}")
                }
            }
        }
    }

    /**
     * A null uri keeps any earlier capturedBitmap and only sets the message.
     */
    fun onPhotoCaptured(uri: Uri?) {
        if (uri == null) {
            _uiState.update { it.copy(errorMessage = "Failed to capture photo") }
            return
        }

        viewModelScope.launch {
            try {
                // This stream is used only for decoding. rotateImageIfRequired opens the uri again
                // to read EXIF.
                val inputStream = context.contentResolver.openInputStream(uri)
                val originalBitmap = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()

                if (originalBitmap != null) {
                    // Rotation happens before cropping, so the 9:16 crop is taken from the upright
                    // image and not from the sensor's raw orientation.
                    val rotatedBitmap = rotateImageIfRequired(uri, originalBitmap)
                    val scaledBitmap = scaleBitmap(rotatedBitmap, 1920)
                    _uiState.update { it.copy(capturedBitmap = scaledBitmap, errorMessage = null) }
                } else {
                    _uiState.update { it.copy(errorMessage = "Failed to decode photo") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = "Failed to load photo: ${e.message}") }
            }
        }
    }

    /**
     * Returns the bitmap unchanged when the orientation needs no rotation, and also when any step
     * throws, for example when the uri cannot be reopened.
     */
    private fun rotateImageIfRequired(uri: Uri, bitmap: Bitmap): Bitmap {
        return try {
            val tempFile = File(context.cacheDir, "exif_temp.jpg")

            // Copy the image to a file so ExifInterface can read its orientation
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tempFile).use { output -> input.copyTo(output) }
            }

            // ExifInterface is built from a file path here, so the uri's bytes are first copied
            // into a cache file.
            val exif = ExifInterface(tempFile.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // The cache file is no longer needed once the orientation value is read, so it is
            // deleted before the angle is chosen.
            tempFile.delete()

            // Only the three pure rotations are handled. Normal, undefined, mirrored and
            // transposed orientations all return the input as it is.
            val rotationAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> return bitmap
            }

            val matrix = Matrix()
            matrix.postRotate(rotationAngle)
            // A 90 or 270 degree turn swaps the dimensions, so a 4000x3000 bitmap becomes
            // 3000x4000. The true argument enables filtering during the transform.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            bitmap
        }
    }

    /**
     * Center-crops to the 9:16 target ratio, 0.5625, and then scales to exactly 1080x1920.
     */
    private fun scaleBitmap(bitmap: Bitmap, maxDimension: Int): Bitmap {
        // Target 1080x1920 (9:16 portrait)
        val targetWidth = 1080
        val targetHeight = 1920
        val targetRatio = targetWidth.toFloat() / targetHeight

        val width = bitmap.width
        val height = bitmap.height
        val bitmapRatio = width.toFloat() / height

        val cropWidth: Int
        val cropHeight: Int
        val cropX: Int
        val cropY: Int

        // For a 4000x3000 source the ratio is 1.333, which is above 0.5625. cropWidth is
        // 3000*0.5625=1687 after truncation, and cropX is (4000-1687)/2=1156.
        if (bitmapRatio > targetRatio) {
            // Source is wider — crop horizontally
            cropHeight = height
            cropWidth = (height * targetRatio).toInt()
            cropX = (width - cropWidth) / 2
            cropY = 0
        } else {
            // Source is taller — crop vertically
            cropWidth = width
            // For a 1080x2400 source the ratio is 0.45. cropHeight is 1080/0.5625=1920, and cropY
            // is (2400-1920)/2=240.
            cropHeight = (width / targetRatio).toInt()
            cropX = 0
            cropY = (height - cropHeight) / 2
        }

        // The clamps keep the crop rectangle inside the source, so float rounding in the crop
        // sizes cannot push it past an edge.
        val croppedBitmap = Bitmap.createBitmap(bitmap, cropX.coerceAtLeast(0), cropY.coerceAtLeast(0), 
            cropWidth.coerceAtMost(width - cropX), cropHeight.coerceAtMost(height - cropY))
        
        // The output is always 1080x1920, so sources smaller than that are upscaled.
        return Bitmap.createScaledBitmap(croppedBitmap, targetWidth, targetHeight, true)
    }

    /**
     * Clear the captured photo to allow taking a new one.
     */
    fun clearPhoto() {
        _uiState.update { it.copy(capturedBitmap = null, errorMessage = null) }
    }

    fun uploadPhoto() {
        // The state is read once here, so the launched upload uses this snapshot even if weather
        // or the photo changes meanwhile.
        val currentState = _uiState.value
        // With no captured photo the call does nothing and shows no message.
        val bitmap = currentState.capturedBitmap ?: return
        val state = currentState.state

        // The upload needs a non-blank state, which is only filled in after a successful weather
        // load.
        if (state.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Location data not available") }
            return
        }

        viewModelScope.launch {
            // uploadProgress is only ever set to 0 or 1 in this class. It marks start and end
            // rather than tracking progress.
            _uiState.update { it.copy(isUploading = true, uploadProgress = 0f, errorMessage = null) }
            try {
                // If ANDROID_ID is null, the !! below throws a NullPointerException, which the
                // catch turns into an error message.
                val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

                // A null city is sent as an empty string.
                val result = wallpaperManager.uploadPhoto(
                    deviceId = deviceId!!,
                    bitmap = bitmap,
                    state = state,
                    city = currentState.city ?: "",
                    weatherCondition = currentState.weatherCondition,
                    temperature = currentState.temperature,
                    latitude = currentState.latitude,
                    longitude = currentState.longitude
                )

                // A Failure result and a thrown exception both end with isUploading false and
                // progress reset to 0.
                result.fold(
                    onSuccess = {
                        _uiState.update {
                            // Clearing capturedBitmap returns the screen to capture mode.
                            // uploadSuccess stays true until resetUploadSuccess is called.
                            it.copy(
                                uploadProgress = 1f,
                                isUploading = false,
                                capturedBitmap = null,
                                uploadSuccess = true
                            )
                        }
                    },
                    onFailure = { error ->
                        _uiState.update {
                            it.copy(
                                uploadProgress = 0f,
                                isUploading = false,
                                errorMessage = error.message ?: "Upload failed"
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        uploadProgress = 0f,
                        isUploading = false,
                        errorMessage = e.message ?: "Upload failed"
                    )
                }
            }
        }
    }

    fun clearError() {
        // Clears only the message. A captured bitmap and the upload flags are left as they are.
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun resetUploadSuccess() {
        // Lets the screen react to a success once, so a later upload can set the flag again and be
        // seen.
        _uiState.update { it.copy(uploadSuccess = false) }
    }
}
