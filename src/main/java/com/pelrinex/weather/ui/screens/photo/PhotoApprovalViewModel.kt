/*
 * Holds the review list for the approval screen and fetches and updates it through the server
 * proxy. The pending-photo request runs when the view model is created and again on each refresh.
 * Approve and reject share one request that carries an action string. Every call sends the
 * device's ANDROID_ID, and each outcome is folded into the single uiState flow: success replaces
 * or trims the list, while failure leaves the list as it was and sets error.
 */
package com.pelrinex.weather.ui.screens.photo

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.data.api.ApiConfig
import com.pelrinex.weather.data.api.PhotoApproveRequest
import com.pelrinex.weather.data.api.PhotoPendingRequest
import com.pelrinex.weather.data.api.ServerProxyApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Lists the photos waiting for review and approves or rejects them through the server proxy.
 */
@HiltViewModel
class PhotoApprovalViewModel @Inject constructor(
    @ApplicationContext context: Context
) : ViewModel() {

    /**
     * Each view model builds its own Retrofit service. A slash is appended to the base URL because
     * Retrofit rejects a base URL that does not end in one.
     */
    private val apiService: ServerProxyApiService = Retrofit.Builder()
        .baseUrl(ApiConfig.SERVER_PROXY_URL + "/")
        .client(okhttp3.OkHttpClient.Builder().addInterceptor(com.pelrinex.weather.di.StandIn.interceptor).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ServerProxyApiService::class.java)

    /**
     * getString can return null, in which case the literal "unknown" is sent as the device id.
     */
    private val deviceId: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    private val _uiState = MutableStateFlow(PhotoApprovalUiState())
    val uiState: StateFlow<PhotoApprovalUiState> = _uiState.asStateFlow()

    /**
     * Loading starts in init, so the list is requested as soon as the screen first obtains this
     * view model.
     */
    init {
        loadPendingPhotos()
    }

    fun loadPendingPhotos() {
        viewModelScope.launch {
            // Only error is cleared at the start. The previous photos and any success message
            // remain until the response replaces them.
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val response = apiService.getPendingPhotos(PhotoPendingRequest(deviceId))
                val body = response.body()
                // Success needs both an HTTP 2xx status and success == true in the body. A 2xx
                // with success false or no body counts as an error and shows body.error, or else
                // the code, for example "Server error: 200".
                if (response.isSuccessful && body?.success == true) {
                    _uiState.update {
                        it.copy(isLoading = false, photos = body.photos, totalPending = body.total)
                    }
                } else {
                    _uiState.update {
                        it.copy(isLoading = false, error = body?.error ?: "Server error: ${response.code()}")
                    }
                }
            } catch (e: Exception) {
                // Network and parsing failures land here. The message falls back to "Failed to
                // load photos" when the exception carries none.
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load photos") }
            }
        }
    }

    /**
     * Approve and reject differ only in the action string that reviewPhoto sends in the request.
     */
    fun approvePhoto(photoId: Int) = reviewPhoto(photoId, "approve")

    fun rejectPhoto(photoId: Int) = reviewPhoto(photoId, "reject")

    /**
     * A reviewed photo leaves the list; on failure it stays and the error is shown.
     */
    private fun reviewPhoto(photoId: Int, action: String) {
        viewModelScope.launch {
            // Marks this photo as busy and clears both messages, so only the result of this review
            // is shown.
            _uiState.update { it.copy(processingPhotoId = photoId, error = null, successMessage = null) }
            try {
                val response = apiService.approvePhoto(PhotoApproveRequest(deviceId, photoId, action))
                val body = response.body()
                if (response.isSuccessful && body?.success == true) {
                    // On success the photo is removed by id and totalPending drops by one but
                    // never below zero, so a total of 0 stays 0 instead of becoming -1. The
                    // server's message is preferred over the default text for the action.
                    _uiState.update { state ->
                        state.copy(
                            processingPhotoId = null,
                            photos = state.photos.filter { it.id != photoId },
                            totalPending = (state.totalPending - 1).coerceAtLeast(0),
                            successMessage = body.message ?: if (action == "approve") "Photo approved" else "Photo rejected"
                        )
                    }
                } else {
                    _uiState.update {
                        // processingPhotoId is cleared on failure too, so the photo's buttons come
                        // back and the review can be retried.
                        it.copy(processingPhotoId = null, error = body?.error ?: "Server error: ${response.code()}")
                    }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(processingPhotoId = null, error = e.message ?: "Request failed") }
            }
        }
    }

    /**
     * Clears both messages and leaves the list, the busy id and the loading flag unchanged.
     */
    fun clearMessages() {
        _uiState.update { it.copy(error = null, successMessage = null) }
    }
}
