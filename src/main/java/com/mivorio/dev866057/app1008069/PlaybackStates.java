/*
 * Lists the four states a playback can be in.
 */
package com.mivorio.dev866057.app1008069;

public final class PlaybackStates
{
	enum PlaybackState
	{
		Stopped,
		Preparing,
		Playing,
		Paused
	}
}
