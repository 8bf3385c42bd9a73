/*
 * Chooses the AnimatedContent transform for a wizard step change by comparing step ordinals.
 * Moving forward enters from the right and exits to the left, moving back mirrors this, and each
 * slide is paired with a fade.
 */
package com.pelrinex.weather.ui.screens.setup

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/**
 * AnimatedContent transition between the setup steps.
 * Slides in the direction of travel while fading.
 */
internal object SetupStepTransition :
    (AnimatedContentTransitionScope<SetupStep>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<SetupStep>): ContentTransform =
        if (scope.targetState.ordinal > scope.initialState.ordinal) {
            // The lambda receives the full width, so going from THEME to WALLPAPER starts the new
            // step one full width off to the right.
            slideInHorizontally(initialOffsetX = { it }) + fadeIn() togetherWith
                slideOutHorizontally(targetOffsetX = { -it }) + fadeOut()
        } else {
            // Equal ordinals also land in this branch and slide rightward.
            slideInHorizontally(initialOffsetX = { -it }) + fadeIn() togetherWith
                slideOutHorizontally(targetOffsetX = { it }) + fadeOut()
        }
}
