package io.vod.neun

import androidx.lifecycle.ViewModel

/** The app's view models' common base. */
open class BaseViewModel : ViewModel()
