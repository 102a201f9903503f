package com

import android.app.Application

/**
 * An application view model registered in ViewModelsModule.
 */
class ReaderViewModel(application: Application) : BaseApplicationViewModel(application)
