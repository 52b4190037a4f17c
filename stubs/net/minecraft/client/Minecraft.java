// Stand-in for Minecraft's client: the local player and level, camera, options, user and timer.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    /**
     * Named from the operating system user here; Minecraft takes the name from the login session.
     */
    private final User user = new User(System.getProperty("user.name", "Player"));
    private final DeltaTracker timer = new DeltaTracker();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public DeltaTracker getTimer() {
        return timer;
    }

    public static class GameRenderer {
        private final Camera mainCamera = new Camera();

        public Camera getMainCamera() {
            return mainCamera;
        }
    }

    public static class Options {
        private CameraType cameraType = CameraType.FIRST_PERSON;

        public CameraType getCameraType() {
            return cameraType;
        }

        public void setCameraType(CameraType cameraType) {
            this.cameraType = cameraType;
        }
    }

    public enum CameraType {
        FIRST_PERSON, THIRD_PERSON_BACK;

        public boolean isFirstPerson() {
            return this == FIRST_PERSON;
        }
    }

    public record User(String getName) {
    }

    /** The host sets the partial tick of the frame being drawn. */
    public static class DeltaTracker {
        public float partialTick;

        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            // The runsNormally flag is ignored here; Minecraft's timer uses it to give a frozen
            // partial tick while paused.
            return partialTick;
        }
    }
}
