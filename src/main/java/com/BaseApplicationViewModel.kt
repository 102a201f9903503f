package com

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the view models that need the application.
 */
open class BaseApplicationViewModel(application: Application) : AndroidViewModel(application)
