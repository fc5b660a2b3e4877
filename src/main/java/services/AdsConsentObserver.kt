package services

import app.ads.AdController

/** The main screen's name for its ad controller, which follows the screen's lifecycle. */
typealias AdsConsentObserver = AdController
