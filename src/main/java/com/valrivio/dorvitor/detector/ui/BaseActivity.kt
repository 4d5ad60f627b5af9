package com.valrivio.dorvitor.detector.ui

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's activities (imported as base., mainui. and app.backpress.BaseActivity too). */
abstract class BaseActivity : AppCompatActivity()
