package com

import android.app.Application

/**
 * An application view model registered in ViewModelsModule.
 */
class ConfigViewModel(application: Application) : BaseApplicationViewModel(application)
