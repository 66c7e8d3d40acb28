/*
 * Mutable record of timelapse progress held in ten integers: photo counts plus, for each of the
 * course and pitch axes, a current angle, current point, physical angle and remaining time. Fields
 * are public and mirrored by getters and setters that add no logic or validation, so any integer,
 * negative ones included, is stored as given. Every field starts at zero, so a fresh instance
 * reports zero photos taken out of zero total.
 */
package com.telnevia.lib.gimbal.data;

public final class TimelapsePhotographyVariable {
    /**
     * The four course fields pair one-to-one with the four pitch fields below, which have the same
     * meaning for the other axis.
     */
    public int courseCurrentAngle;
    public int courseCurrentPoint;
    public int coursePhysicsAngle;
    public int courseRemainTime;
    /**
     * photosTaken and photosTotal are set independently, and nothing here keeps taken at or below
     * total. A progress ratio computed from them must guard against a total of zero.
     */
    public int photosTaken;
    public int photosTotal;
    public int pitchCurrentAngle;
    public int pitchCurrentPoint;
    public int pitchPhysicsAngle;
    public int pitchRemainTime;

    /**
     * Reading the public field directly gives the same value as any of these getters.
     */
    public final int getCourseCurrentAngle() {
        return this.courseCurrentAngle;
    }

    public final int getCourseCurrentPoint() {
        return this.courseCurrentPoint;
    }

    public final int getCoursePhysicsAngle() {
        return this.coursePhysicsAngle;
    }

    public final int getCourseRemainTime() {
        return this.courseRemainTime;
    }

    public final int getPhotosTaken() {
        return this.photosTaken;
    }

    public final int getPhotosTotal() {
        return this.photosTotal;
    }

    public final int getPitchCurrentAngle() {
        return this.pitchCurrentAngle;
    }

    public final int getPitchCurrentPoint() {
        return this.pitchCurrentPoint;
    }

    public final int getPitchPhysicsAngle() {
        return this.pitchPhysicsAngle;
    }

    public final int getPitchRemainTime() {
        return this.pitchRemainTime;
    }

    public final void setCourseCurrentAngle(int courseCurrentAngle) {
        this.courseCurrentAngle = courseCurrentAngle;
    }

    public final void setCourseCurrentPoint(int courseCurrentPoint) {
        this.courseCurrentPoint = courseCurrentPoint;
    }

    public final void setCoursePhysicsAngle(int coursePhysicsAngle) {
        this.coursePhysicsAngle = coursePhysicsAngle;
    }

    public final void setCourseRemainTime(int courseRemainTime) {
        this.courseRemainTime = courseRemainTime;
    }

    public final void setPhotosTaken(int photosTaken) {
        this.photosTaken = photosTaken;
    }

    public final void setPhotosTotal(int photosTotal) {
        this.photosTotal = photosTotal;
    }

    public final void setPitchCurrentAngle(int pitchCurrentAngle) {
        this.pitchCurrentAngle = pitchCurrentAngle;
    }

    public final void setPitchCurrentPoint(int pitchCurrentPoint) {
        this.pitchCurrentPoint = pitchCurrentPoint;
    }

    public final void setPitchPhysicsAngle(int pitchPhysicsAngle) {
        this.pitchPhysicsAngle = pitchPhysicsAngle;
    }

    public final void setPitchRemainTime(int pitchRemainTime) {
        this.pitchRemainTime = pitchRemainTime;
    }
}
