package com.pelrinex.weather.data.api

/**
 * Response from the track endpoint; its body is not read.
 */
class ApiTrackResponse
