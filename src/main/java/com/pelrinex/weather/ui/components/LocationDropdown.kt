/*
 * Draws a tappable header that shows the active location and opens a menu with a GPS option,
 * favorite saved locations, other saved locations and an add entry. The composable keeps two
 * pieces of local state: whether the menu is open, and which location is waiting for delete
 * confirmation. Every change to the data goes out through the caller's callbacks, and the parent
 * redraws from the new arguments it passes in. Choosing GPS, picking a saved location or adding
 * one closes the menu. Toggling a favorite or asking to delete leaves the menu open. The private
 * row composable draws each saved location and passes its three taps to closures that the parent
 * builds.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.MyLocation
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.ui.theme.WeatherTheme

/**
 * Location dropdown selector showing current location and saved locations.
 */
@Composable
fun LocationDropdown(
    currentLocationName: String,
    isUsingGPS: Boolean,
    savedLocations: List<SavedLocation>,
    onUseCurrentLocation: () -> Unit,
    onSelectLocation: (SavedLocation) -> Unit,
    onAddLocation: () -> Unit,
    onToggleFavorite: (SavedLocation) -> Unit,
    onDeleteLocation: (SavedLocation) -> Unit,
    modifier: Modifier = Modifier
) {
    // The menu is open only while this is true. The header click sets it, and the dismiss request
    // or any action that closes the menu clears it. It uses remember, so the value lasts across
    // recompositions but resets if the composable leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    // Holds the location the user asked to delete. A non-null value shows the confirmation dialog
    // below. The caller's delete callback runs only from the dialog's confirm button, never
    // directly from the row.
    var showDeleteDialog by remember { mutableStateOf<SavedLocation?>(null) }
    
    // Both lists are rebuilt on every recomposition and keep the caller's order, so each saved
    // location falls into exactly one group. Example: [A favorite, B, C favorite] gives favorites
    // [A, C] and others [B].
    val favoriteLocations = savedLocations.filter { it.isFavorite }
    val otherLocations = savedLocations.filter { !it.isFavorite }
    
    // TopStart alignment in this Box anchors the DropdownMenu to the header row that opens it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Dropdown Button
        Row(
            modifier = Modifier
                .clip(shape = RoundedCornerShape(8.dp))
                .clickable { expanded = true }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon shows where the location comes from: the outlined target icon for
            // GPS, the filled pin for a saved location.
            Icon(
                imageVector = if (isUsingGPS) Icons.Outlined.MyLocation else Icons.Filled.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = WeatherTheme.colors.text
            )
            
            // An empty name falls back to the fixed label, so the header never renders blank. Long
            // names are cut to one line with an ellipsis.
            Text(
                text = currentLocationName.ifEmpty { "Current Location" },
                style = MaterialTheme.typography.titleMedium,
                color = WeatherTheme.colors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            
            // This arrow is the only element in the header that has a content description.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = "Select location",
                modifier = Modifier.size(24.dp),
                tint = WeatherTheme.colors.text
            )
        }
        
        // Dropdown Menu
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .widthIn(min = 280.dp, max = 320.dp)
                .heightIn(max = 400.dp)
                .background(WeatherTheme.colors.surface.copy(alpha = 0.98f))
        ) {
            // Option 1: Use Current Location
            DropdownMenuItem(
                text = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The inner row keeps the icon and label together, while the outer
                        // SpaceBetween row pushes the check mark to the far edge.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // When GPS is active, the icon and the label both switch to the info
                            // color.
                            Icon(
                                imageVector = Icons.Outlined.MyLocation,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = if (isUsingGPS) WeatherTheme.colors.info else WeatherTheme.colors.text
                            )
                            // A bold label together with the trailing check marks the GPS option
                            // as the current choice.
                            Text(
                                text = "Use current location",
                                color = if (isUsingGPS) WeatherTheme.colors.info else WeatherTheme.colors.text,
                                fontWeight = if (isUsingGPS) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                        // The check appears only when isUsingGPS is true. Saved location rows show
                        // selection through color and weight instead.
                        if (isUsingGPS) {
                            Icon(
                                imageVector = Icons.Filled.Check,
                                contentDescription = "Selected",
                                modifier = Modifier.size(16.dp),
                                tint = WeatherTheme.colors.info
                            )
                        }
                    }
                },
                onClick = {
                    onUseCurrentLocation()
                    expanded = false
                }
            )
            
            // Divider
            if (favoriteLocations.isNotEmpty() || otherLocations.isNotEmpty()) {
                // This divider is drawn only when at least one saved location follows. With an
                // empty list, the menu goes straight from the GPS option to the closing divider
                // and the add entry.
                Divider(color = WeatherTheme.colors.text.copy(alpha = 0.1f))
            }
            
            // Favorite Locations
            if (favoriteLocations.isNotEmpty()) {
                // The section header is a disabled menu item with an empty click handler. It lines
                // up with the real items but cannot be tapped.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "FAVORITES",
                            style = MaterialTheme.typography.labelSmall,
                            color = WeatherTheme.colors.textSecondary
                        )
                    },
                    onClick = { /* no-op */ },
                    enabled = false
                )
                
                // Selection is matched by name only, and only while GPS is off. If two saved
                // locations share currentLocationName, both are highlighted. When GPS is on, none
                // are highlighted even if a name matches.
                favoriteLocations.forEach { location ->
                    SavedLocationItem(
                        location = location,
                        isSelected = !isUsingGPS && currentLocationName == location.name,
                        onSelect = {
                            onSelectLocation(location)
                            expanded = false
                        },
                        onToggleFavorite = { onToggleFavorite(location) },
                        onDelete = { showDeleteDialog = location }
                    )
                }
            }
            
            // Other Locations
            if (otherLocations.isNotEmpty()) {
                // The divider between the two groups appears only when both are non-empty.
                // Example: two favorites and one other give one divider; zero favorites and three
                // others give none here.
                if (favoriteLocations.isNotEmpty()) {
                    Divider(
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = WeatherTheme.colors.text.copy(alpha = 0.1f)
                    )
                }
                
                // This header is a disabled item, like the favorites header, so tapping it neither
                // selects anything nor closes the menu.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "SAVED LOCATIONS",
                            style = MaterialTheme.typography.labelSmall,
                            color = WeatherTheme.colors.textSecondary
                        )
                    },
                    onClick = { /* no-op */ },
                    enabled = false
                )
                
                // These closures match the favorites loop, so the only difference between a
                // favorite row and another row is its section and star icon.
                otherLocations.forEach { location ->
                    SavedLocationItem(
                        location = location,
                        isSelected = !isUsingGPS && currentLocationName == location.name,
                        onSelect = {
                            onSelectLocation(location)
                            expanded = false
                        },
                        onToggleFavorite = { onToggleFavorite(location) },
                        onDelete = { showDeleteDialog = location }
                    )
                }
            }
            
            // Divider before add option
            Divider(color = WeatherTheme.colors.text.copy(alpha = 0.1f))
            
            // Add Location Option
            DropdownMenuItem(
                text = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The add entry uses the info color, which sets it apart from the saved
                        // location rows.
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = WeatherTheme.colors.info
                        )
                        // Tapping this entry calls onAddLocation first, then closes the menu. How
                        // a location gets added is left to the caller.
                        Text(
                            text = "Add location",
                            color = WeatherTheme.colors.info
                        )
                    }
                },
                onClick = {
                    onAddLocation()
                    expanded = false
                }
            )
        }
    }
    
    // Delete confirmation dialog
    showDeleteDialog?.let { location ->
        AlertDialog(
            onDismissRequest = { showDeleteDialog = null },
            title = { Text("Remove location") },
            text = { Text("Are you sure you want to remove ${location.displayName} from your saved locations?") },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDeleteLocation(location)
                        showDeleteDialog = null
                    }
                ) {
                    // Confirming calls onDeleteLocation with the captured location and then clears
                    // the pending state, which hides the dialog.
                    Text("Remove", color = WeatherTheme.colors.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = null }) {
                    // Cancel and outside dismissal both only clear the pending location, so
                    // nothing is removed.
                    Text("Cancel")
                }
            }
        )
    }
}

/**
 * Draws one saved location as a menu row, with its name and optional subtitle on the left and star
 * and delete buttons on the right. Tapping the row body calls onSelect. The two buttons call
 * onToggleFavorite and onDelete, and the parent decides what each of them does.
 */
@Composable
private fun SavedLocationItem(
    location: SavedLocation,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onToggleFavorite: () -> Unit,
    onDelete: () -> Unit
) {
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A weight of 1f gives the text column whatever width the buttons leave. Long
                // names then ellipsize instead of pushing the actions out of the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // A selected row uses the primary color and bold weight, based on the
                    // isSelected flag the parent works out.
                    Text(
                        text = location.displayName,
                        color = if (isSelected) WeatherTheme.colors.primary else WeatherTheme.colors.text,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The subtitle line is left out when it is empty or only whitespace, so those
                    // rows are one line tall.
                    if (location.locationSubtitle.isNotBlank()) {
                        Text(
                            text = location.locationSubtitle,
                            color = WeatherTheme.colors.textSecondary,
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                
                // Actions
                Row {
                    // The button handles its own clicks, so tapping the star toggles the favorite
                    // without selecting the row or closing the menu.
                    IconButton(
                        onClick = onToggleFavorite,
                        modifier = Modifier.size(32.dp)
                    ) {
                        // The icon and its description show the current state. A filled star means
                        // the location is a favorite, and the description names the action a tap
                        // will perform.
                        Icon(
                            imageVector = if (location.isFavorite) Icons.Filled.Star else Icons.Outlined.StarBorder,
                            contentDescription = if (location.isFavorite) "Remove from favorites" else "Add to favorites",
                            modifier = Modifier.size(18.dp),
                            tint = if (location.isFavorite) WeatherTheme.colors.primary else WeatherTheme.colors.textSecondary
                        )
                    }
                    // This only reports the request upward. The parent stores the location and
                    // asks for confirmation before anything is removed.
                    IconButton(
                        onClick = onDelete,
                        modifier = Modifier.size(32.dp)
                    ) {
                        // The delete icon keeps the secondary text color whatever the selection
                        // state.
                        Icon(
                            imageVector = Icons.Filled.Delete,
                            contentDescription = "Remove",
                            modifier = Modifier.size(18.dp),
                            tint = WeatherTheme.colors.textSecondary
                        )
                    }
                }
            }
        },
        onClick = onSelect
    )
}
