/*
 * Common row type that Title and IntervalContent extend for the interval list.
 */
package com.evvavel.intervalosmusicales.ui.intervalos

sealed class Content<out Header, out Item>
