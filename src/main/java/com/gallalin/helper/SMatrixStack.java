/*
 * Holds a JOML Matrix3x2fStack given at construction and offers no methods.
 */
package com.gallalin.helper;

import org.joml.Matrix3x2fStack;

public class SMatrixStack {

    Matrix3x2fStack stack;

    public SMatrixStack(Matrix3x2fStack stack) {
        this.stack = stack;
    }
}
