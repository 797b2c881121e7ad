/*
 * Three directions; AdManager passes NONE when it shows a banner.
 */
package com.mivorio.dev84227.app85843;

public enum Direction {
	NONE,
	DOWN,
	UP;
}
