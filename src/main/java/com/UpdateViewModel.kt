package com

import android.app.Application

/**
 * An application view model registered in ViewModelsModule.
 */
class UpdateViewModel(application: Application) : BaseApplicationViewModel(application)
