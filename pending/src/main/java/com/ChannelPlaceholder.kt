/*
 * An empty subclass of ChannelBase that adds no members or behaviour.
 */
package com

class ChannelPlaceholder : ChannelBase()
