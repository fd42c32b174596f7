package io.vod.neun

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fades in each fragment's view as it is created (registered by BaseActivity for its fragments and
 * their children).
 */
class FragmentAnimator : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        v.alpha = 0f
        v.animate().alpha(1f).setDuration(FADE_MILLIS).start()
    }

    companion object {
        const val FADE_MILLIS = 250L
    }
}

/** Hands BaseActivity its FragmentAnimator. */
object FragmentAnimatorProvider {
    @JvmStatic
    fun create(): FragmentAnimator = FragmentAnimator()
}
