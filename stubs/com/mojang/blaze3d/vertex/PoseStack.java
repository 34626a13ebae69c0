// Stand-in for Mojang's PoseStack: a stack of scale and offset (this stand-in has no rotation).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<double[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new double[]{1, 1, 1, 0, 0, 0});
    }

    public void m_85836_() { stack.push(stack.peek().clone()); }

    public void m_85849_() { stack.pop(); }

    public void m_85841_(float x, float y, float z) {
        double[] p = stack.peek();
        p[0] *= x;
        p[1] *= y;
        p[2] *= z;
    }

    /** The offset is taken in the current scale, as a matrix multiply does. */
    public void m_85837_(double x, double y, double z) {
        double[] p = stack.peek();
        p[3] += p[0] * x;
        p[4] += p[1] * y;
        p[5] += p[2] * z;
    }

    /** Scale x, y, z then offset x, y, z of the current pose. */
    public double[] last() { return stack.peek(); }
}
