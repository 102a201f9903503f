package com

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Registered in the Koin view-model module; no screen of the tree asks for it, so it holds only
 * the application it is built with.
 */
class UpdateViewModel(application: Application) : AndroidViewModel(application)
