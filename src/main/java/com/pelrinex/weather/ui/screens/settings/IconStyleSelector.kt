/*
 * Shows one filter chip per IconStyle entry in a row that scrolls sideways, and hands the tapped
 * entry to the caller, who decides the new selection.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.ui.theme.AccentCyan

/**
 * One chip per IconStyle; the selected one follows the caller's state.
 */
@Composable
fun IconStyleSelector(
    selectedStyle: PreferencesManager.IconStyle,
    onStyleSelected: (PreferencesManager.IconStyle) -> Unit
) {
    // The row fills the width and scrolls horizontally, so adding entries never shrinks the chips;
    // 8dp separates neighbouring chips.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Iterates entries in declaration order, so exactly one chip matches the non-null
        // selectedStyle; the label lowercases the name and then capitalizes its first letter.
        PreferencesManager.IconStyle.entries.forEach { style ->
            FilterChip(
                selected = style == selectedStyle,
                onClick = { onStyleSelected(style) },
                label = { Text(style.name.lowercase().replaceFirstChar { it.uppercase() }) },
                colors = FilterChipDefaults.filterChipColors(
                    labelColor = Color.White,
                    selectedContainerColor = AccentCyan.copy(alpha = 0.3f),
                    selectedLabelColor = Color.White
                )
            )
        }
    }
}
