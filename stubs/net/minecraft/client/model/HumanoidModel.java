// Stand-in for Minecraft's humanoid model; only its arm poses.
package net.minecraft.client.model;

public class HumanoidModel {
    public enum ArmPose {
        CROSSBOW_HOLD
    }
}
