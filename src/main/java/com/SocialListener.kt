/*
 * Callbacks for a user id connecting to or disconnecting from a provider.
 */
package com

import ru.belrolia.utils.social.ProviderId

interface SocialListener {
	fun onProviderConnected( providerId : ProviderId, userId : String )
	fun onProviderDisconnected( providerId : ProviderId, userId : String )
}
