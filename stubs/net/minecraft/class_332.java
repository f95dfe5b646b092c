// Stand-in for Minecraft's DrawContext (class_332): its size, matrix stack and scissor stack; the
// drawing calls draw nothing here; the sprites, items (with their matrices) and texts drawn are kept in order.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class class_332 {
    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    /** The GUI sprites drawn. */
    public final List<class_2960> sprites = new ArrayList<>();
    /** The item stacks drawn. */
    public final List<class_1799> items = new ArrayList<>();
    /** The matrix each item was drawn with. */
    public final List<Matrix3x2f> itemMatrices = new ArrayList<>();
    /** Texts drawn by drawTextWithShadow, in order. */
    public final List<class_2561> drawnTexts = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    /** getScaledWindowWidth */
    public int method_51421() {
        return client.method_22683().method_4486();
    }

    /** getScaledWindowHeight */
    public int method_51443() {
        return client.method_22683().method_4502();
    }

    /** getMatrices */
    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {}

    /** disableScissor */
    public void method_44380() {}

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    /** drawStrokedRectangle */
    public void method_73198(int x, int y, int width, int height, int color) {}

    /** drawText(OrderedText, shadow) */
    public void method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        drawnTexts.add(text.text());
    }

    /** drawWrappedText */
    public void method_60649(class_327 textRenderer, class_2561 text, int x, int y, int width, int color) {}

    /** drawTooltip */
    public void method_51434(class_327 textRenderer, List<class_2561> text, int x, int y) {}

    /** drawItem(ItemStack, int, int) */
    public void method_51445(class_1799 stack, int x, int y) {
        items.add(stack);
        itemMatrices.add(new Matrix3x2f(matrices));
    }

    /** drawItem(ItemStack, int, int, int) */
    public void method_51428(class_1799 stack, int x, int y, int seed) {}

    /** drawGuiTexture */
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        sprites.add(sprite);
    }
}
