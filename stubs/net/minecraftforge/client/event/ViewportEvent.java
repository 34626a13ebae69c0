// Stand-in for Forge's ViewportEvent: the fog colour and fog distances computed for each frame.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }

        public float getGreen() { return green; }

        public float getBlue() { return blue; }

        public void setRed(float v) { red = v; }

        public void setGreen(float v) { green = v; }

        public void setBlue(float v) { blue = v; }
    }

    /** Like Forge, the distances set here apply only when the event is cancelled. */
    public static class RenderFog extends ViewportEvent {
        private float near, far;

        public RenderFog(float near, float far) {
            this.near = near;
            this.far = far;
        }

        public float getNearPlaneDistance() { return near; }

        public float getFarPlaneDistance() { return far; }

        public void setNearPlaneDistance(float v) { near = v; }

        public void setFarPlaneDistance(float v) { far = v; }
    }
}
