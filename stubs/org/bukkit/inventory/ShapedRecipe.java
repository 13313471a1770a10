// Stand-in for the Bukkit 1.12 server: a crafting recipe of up to three rows of symbols.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
    private final ItemStack result;
    private String[] rows = {};
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, Material> getIngredientMap() {
        return new LinkedHashMap<>(ingredients);
    }

    public ShapedRecipe shape(String... shape) {
        // Rows go unchecked here, whereas Bukkit wants one to three equal rows of up to three and
        // drops ingredients missing from the new shape.
        rows = shape.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (String.join("", rows).indexOf(key) < 0) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        }
        ingredients.put(key, ingredient);
        return this;
    }

    @Override
    public String toString() {
        return "shape " + Arrays.toString(rows) + " ingredients " + ingredients + " result " + result;
    }
}
