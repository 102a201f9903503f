package com

/**
 * Listener of events for player speed.
 */
interface PlayerSpeedListener {
  /**
   * Method for play speed changing.
   *
   * @param speedId new speed id.
   */
  fun onChangedPlayerSpeed(speedId: Int)
}
