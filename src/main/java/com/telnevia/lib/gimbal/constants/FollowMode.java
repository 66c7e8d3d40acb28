/*
 * Integer codes for gimbal follow modes; the nested Legacy set swaps the values of course-pitch
 * and three-axis follow.
 */
package com.telnevia.lib.gimbal.constants;

public interface FollowMode {
  int LOCK = 0;
  int COURSE_FOLLOW = 1;
  int COURSE_PITCH_FOLLOW = 2;
  int THREE_AXIS_FOLLOW = 3;
  int COURSE_FOLLOW_PLUS_R = 5;
  int COURSE_PITCH_FOLLOW_PLUS_R = 6;
  int LOCK_PLUS_R = 4;

  interface Legacy {
    int COURSE_PITCH_FOLLOW = 3;
    int THREE_AXIS_FOLLOW = 2;
  }
}
