/*
 * Holds two floats fixed at construction; no method changes them afterwards.
 */
package flappy.nelson.mondialu;

/**
 * Width and height of a drawn image, in world units.
 */
public class Size {
    private float width;
    private float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
