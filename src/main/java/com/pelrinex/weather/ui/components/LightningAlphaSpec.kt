package com.pelrinex.weather.ui.components

import androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig

/**
 * Alpha stays 0 until 2000 ms, then flashes twice for 50 ms each (2050–2100 and 2150–2200), and
 * stays dark until the 3000 ms cycle ends.
 */
internal val LightningAlphaSpec: KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = 3000

    // Invisible faze
    0f                    at 0
    0f                    at 2000

    // Treptaj 1 — aktiviraj i deaktiviraj odmah
    1f                    at 2050
    0f                    at 2100

    // Treptaj 2 — aktiviraj i deaktiviraj odmah
    1f                    at 2150
    0f                    at 2200
}
