/*
 * Holds one gimbal's identity fields and a fixed set of per-feature property objects, each built
 * with its defaults when the instance is created. Callers set the identity numbers and strings and
 * change the feature objects in place. Only electricityProperty can be swapped for another object.
 * Copies come from clone, which relies on Object.clone.
 */
package com.telnevia.lib.gimbal.property

import androidx.annotation.Keep

@Keep
open class Properties : Cloneable {

    /**
     * 产品类型
     */
    var category = 0

    /**
     * 系列
     */
    var series = 0

    /**
     * 控制协议类型
     */
    var protocolType = 0

    /**
     * 内部型号
     */
    var model = ""

    /**
     * 官方型号
     */
    var officialModel = ""

    /**
     * Declared var, so it can be replaced as a whole, unlike the val feature objects below, which
     * can only be changed in place.
     */
    var electricityProperty = ElectricityProperty()

    /**
     * 马达力度灵敏度
     */
    val motorStrengthProperty = MotorStrengthProperty()

    /**
     * 自适应马达力度
     */
    val autoMotorStrengthProperty = AutoAdaptionMotorStrengthProperty()

    val customMotorStrengthProperty = CustomMotorStrengthProperty()

    val joystickControlProperty = JoystickControlProperty()

    /**
     * 横滚摇杆灵敏度设置
     */
    val joystickRollControlProperty = JoystickRollControlProperty()

    val cameraConnectionProperty = CameraConnectionProperty()
    val followModeProperty = PropertyGroup()
    val triggerKeyConfigProperty = PropertyGroup()
    val modeKeyConfigProperty = ModeKeyConfigProperty()
    val rotateSpecifiedAngleProperty = Property()

    /**
     * 自动旋转属性
     */
    val autoRotationProperty = AutoRotationProperty()

    /**
     * 摇杆的设置
     */
    val joystickSettingProperty = Property()

    /**
     * 调整水平
     */
    val horizontalCalibrationProperty = Property()

    /**
     * 跟随设置
     */
    val followSettingProperty = Property()
    val shootingSceneProperty = ShootingSceneProperty()
    val timelapsePathProperty = Property()

    /**
     * 通电后默认档位
     */
    val defaultModeGimbalPowerOnProperty = Property()
    val firmwareProperty = FirmwareProperty()

    /**
     * The copy is shallow: it shares every feature object with the original, so a change made
     * through either one shows up in both.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Properties {
        return super.clone() as Properties
    }

}
