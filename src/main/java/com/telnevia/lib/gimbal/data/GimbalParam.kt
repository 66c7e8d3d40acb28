/*
 * Immutable pair of a parameter id and its integer value.
 */
package com.telnevia.lib.gimbal.data

data class GimbalParam(val paramId: Int, val value: Int)
