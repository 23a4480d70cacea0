/*
 * Provides an in-game editor that binds one item id to a swing category, blacklists it, or removes
 * its local entry, storing the result through WeaponMappingManager and ClangorConfig. Setup builds
 * the category list, creates the widgets and loads the stored state for the starting id. Every
 * later edit, checkbox change or list click funnels into updateUI, which works out which controls
 * are visible, calls doLayout to stack widgets from the bottom up, then calls updateButtonStates.
 * The two static sets of custom categories, those with material and those without, outlive each
 * screen instance and are read by list building, the material rules and saving. Rendering re-reads
 * the field values each frame to show the item's status and detected material.
 */
package com.bd0518.clangor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ResourceLocationException;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

/**
 * F3+T 映射编辑界面
 */
public class MappingEditScreen extends Screen {
    private static final int TEXT_COLOR = 0xFFFFFF;
    private static final int HIGHLIGHT_COLOR = 0xFFFFFF00;

    /**
     * The panel is centered using this width; inputs span it minus 10 pixels per side, so they are
     * 260 pixels wide.
     */
    private static final int PANEL_WIDTH = 280;
    private static final int BOTTOM_MARGIN = 30;

    private static final int GAP_SMALL = 2;
    private static final int GAP_NORMAL = 4;

    /**
     * Vertical room left above a text field for the label that render draws 10 pixels above it.
     */
    private static final int LABEL_SPACE = 14;

    /**
     * Static, so custom categories and whether they use material survive closing and reopening the
     * screen; setup and saving check both sets before adding, keeping a category in at most one of
     * them.
     */
    private static final Set<String> DYNAMIC_MAT_CATEGORIES = new LinkedHashSet<>();
    private static final Set<String> DYNAMIC_NO_MAT_CATEGORIES = new LinkedHashSet<>();

    private final String initialItemId;

    /**
     * Order matters: index 0 is the custom-name entry and index 1 the blacklist entry, and
     * updateUI, saveMapping and loadCurrentMappingState test those indexes directly.
     */
    private List<String> categoryItems = new ArrayList<>();

    private int panelLeft, panelTop;

    private CategoryListWidget categoryList;
    private EditBox customCategoryField;
    private EditBox itemIdField;

    private Checkbox materialCheckbox;
    private Checkbox customMaterialCheckbox;
    private EditBox customMaterialField;

    private Button saveBtn, deleteBtn, cancelBtn, openFolderBtn;

    // item id kept across resize
    private String savedItemId;

    // for auto force material option
    private boolean isForceMaterial(String category) {
        // Null or empty means no category is chosen, so nothing is forced; presets follow their
        // own material support, and custom categories are forced only when recorded in the
        // material set, so a newly typed name returns false.
        if (category == null || category.isEmpty()) return false;
        if (WeaponMappingManager.isPresetCategory(category)) {
            return WeaponMappingManager.isPresetMaterialSupported(category);
        }
        return DYNAMIC_MAT_CATEGORIES.contains(category);
    }

    public MappingEditScreen(String itemId) {
        super(Component.m_237115_("clangor.mapping_edit.title"));
        this.initialItemId = itemId;
    }

    /**
     * Set only while a click is passed on to the widgets, so onItemIdChanged skips reloading
     * stored state for text changes made during it.
     */
    private boolean processingMouseClick = false;

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centers the panel; for example, a width of 480 gives 240 - 140 = 100.
        panelLeft = this.f_96543_ / 2 - PANEL_WIDTH / 2;
        panelTop = 15;

        // A saved id from a resize wins over the id the screen was opened with; with neither, the
        // editor starts blank.
        String idToLoad = savedItemId != null ? savedItemId : (initialItemId != null ? initialItemId : "");

        // Registers the loaded item's own custom category before the list is built, so that it
        // appears as a selectable row, in the set matching that mapping's material flag; sentinel
        // and preset names are excluded.
        if (WeaponMappingManager.hasLocalMapping(idToLoad)) {
            String cat = WeaponMappingManager.getMappingCategoryOnly(idToLoad);
            if (cat != null && !cat.equals("__custom__") && !cat.equals("__blacklist__")
                    && !WeaponMappingManager.isPresetCategory(cat)) {
                if (WeaponMappingManager.isMappingMaterialEnabled(idToLoad)) {
                    DYNAMIC_MAT_CATEGORIES.add(cat);
                } else {
                    DYNAMIC_NO_MAT_CATEGORIES.add(cat);
                }
            }
        }

        // Rebuilt from scratch on each setup because the list widget created below makes one row
        // per element when it is constructed.
        categoryItems.clear();
        categoryItems.add("__custom__");
        categoryItems.add("__blacklist__");
        List<String> allPresets = WeaponMappingManager.getPresetCategories();
        // Core presets come first in this fixed order, but only those the manager reports; all
        // other presets follow alphabetically.
        List<String> coreCat = Arrays.asList(
                "sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "rods", "trident", "mace", "spear", "bow", "crossbow");
        for (String core : coreCat) if (allPresets.contains(core)) categoryItems.add(core);
        List<String> extraCat = new ArrayList<>();
        for (String c : allPresets) if (!coreCat.contains(c)) extraCat.add(c);
        Collections.sort(extraCat);
        categoryItems.addAll(extraCat);
        // Custom categories not yet known are sorted into a set by whether any material-enabled
        // mapping uses them as its value.
        for (String cat : WeaponMappingManager.getAllCategories()) {
            if (WeaponMappingManager.isCustomCategory(cat)
                    && !cat.equals("__custom__") && !cat.equals("__blacklist__")
                    && !DYNAMIC_MAT_CATEGORIES.contains(cat) && !DYNAMIC_NO_MAT_CATEGORIES.contains(cat)) {
                if (WeaponMappingManager.getMaterialEnabledMappings().containsValue(cat)) {
                    DYNAMIC_MAT_CATEGORIES.add(cat);
                } else {
                    DYNAMIC_NO_MAT_CATEGORIES.add(cat);
                }
            }
        }
        // Both custom sets are merged and sorted alphabetically, so a custom category's position
        // does not depend on its material flag.
        List<String> sortedCustomCategories = new ArrayList<>();
        sortedCustomCategories.addAll(DYNAMIC_MAT_CATEGORIES);
        sortedCustomCategories.addAll(DYNAMIC_NO_MAT_CATEGORIES);
        Collections.sort(sortedCustomCategories);
        categoryItems.addAll(sortedCustomCategories);

        int inputWidth = PANEL_WIDTH - 20;
        int leftX = panelLeft + 10;
        int currentY = panelTop + 38;

        // Must be created after categoryItems is complete, since its rows store indexes into it;
        // doLayout changes its height later.
        categoryList = new CategoryListWidget(Minecraft.m_91087_(), leftX, inputWidth, 140, currentY, currentY + 140, 18);
        this.m_142416_(categoryList);

        // Shares the list's top position only at creation; doLayout moves it, as it does the other
        // widgets placed at y 0 here.
        customCategoryField = new EditBox(f_96547_, leftX, currentY, inputWidth, 18, Component.m_237119_());
        customCategoryField.m_94199_(256);
        customCategoryField.m_257771_(Component.m_237115_("clangor.mapping_edit.f3_t_tip"));
        // Every keystroke in the custom name reruns updateUI, since a typed name may match a known
        // custom category.
        customCategoryField.m_94151_(s -> updateUI());
        this.m_142416_(customCategoryField);

        itemIdField = new EditBox(f_96547_, leftX, 0, inputWidth, 18, Component.m_237119_());
        itemIdField.m_94199_(256);
        itemIdField.m_257771_(Component.m_237115_("clangor.mapping_edit.item_id_tip"));
        itemIdField.m_94151_(this::onItemIdChanged);
        this.m_142416_(itemIdField);

        materialCheckbox = new Checkbox(leftX, 0, 20, 20, Component.m_237115_("clangor.mapping_edit.material"), false);
        this.m_142416_(materialCheckbox);

        customMaterialCheckbox = new Checkbox(leftX + 10, 0, 20, 20, Component.m_237115_("clangor.mapping_edit.custom_material"), false);
        this.m_142416_(customMaterialCheckbox);
        customMaterialField = new EditBox(f_96547_, leftX + 10, 0, inputWidth - 10, 18, Component.m_237119_());
        customMaterialField.m_94199_(256);
        // Only whether save is enabled depends on this text, so the layout is not recomputed.
        customMaterialField.m_94151_(s -> updateButtonStates());
        this.m_142416_(customMaterialField);

        openFolderBtn = Button.m_253074_(Component.m_237115_("clangor.mapping_edit.open_sounds_folder"), b -> openSoundsFolder())
                .m_252987_(0, 0, inputWidth, 20).m_253136_();
        this.m_142416_(openFolderBtn);

        saveBtn = Button.m_253074_(Component.m_237115_("clangor.mapping_edit.save"), b -> saveMapping())
                .m_252987_(0, 0, 82, 20).m_253136_();
        deleteBtn = Button.m_253074_(Component.m_237115_("clangor.mapping_edit.delete"), b -> deleteMapping())
                .m_252987_(0, 0, 82, 20).m_253136_();
        cancelBtn = Button.m_253074_(CommonComponents.f_130656_, b -> this.m_7379_())
                .m_252987_(0, 0, 82, 20).m_253136_();
        this.m_142416_(saveBtn);
        this.m_142416_(deleteBtn);
        this.m_142416_(cancelBtn);

        itemIdField.m_94151_(s -> {}); // mute the responder while setting the initial value
        itemIdField.m_94144_(idToLoad);
        itemIdField.m_94151_(this::onItemIdChanged);

        // State is then loaded once explicitly, followed by visibility and layout.
        loadCurrentMappingState(idToLoad);
        updateUI();
    }

    private void loadCurrentMappingState(String id) {
        // Fills the controls from the stored entry for the id, checking the blacklist first, then
        // a local mapping, then the auto-detected category.
        boolean isBlacklisted = WeaponMappingManager.getLocalBlacklist().contains(id);
        boolean isManual = WeaponMappingManager.hasLocalMapping(id);

        // Resets every control first so nothing from the previous id remains; each checkbox is
        // cleared by toggling it, and only when it is checked.
        categoryList.m_6987_(null);
        customCategoryField.m_94144_("");
        if (materialCheckbox.m_93840_()) materialCheckbox.m_5691_();
        if (customMaterialCheckbox.m_93840_()) customMaterialCheckbox.m_5691_();
        customMaterialField.m_94144_("");

        if (isBlacklisted) {
            // A blacklisted id selects the blacklist row and skips all material settings.
            categoryList.setSelectedIndex(1);
            return;
        }

        String cat = null;
        boolean shouldEnableMat = false, hasCustomMat = false;
        String customMat = "";

        // A manual mapping restores its stored category, material flag and custom material name; a
        // null or empty name means no custom material.
        if (isManual) {
            cat = WeaponMappingManager.getMappingCategoryOnly(id);
            shouldEnableMat = WeaponMappingManager.isMappingMaterialEnabled(id);
            customMat = WeaponMappingManager.getMappingMaterialName(id);
            hasCustomMat = customMat != null && !customMat.isEmpty();
        } else {
            // Without a manual mapping the detected category is used, and material is proposed
            // when that preset supports it; a null result leaves no row selected, so save stays
            // inactive.
            cat = ClangorUtils.getSwingCategory(id);
            if (cat != null && WeaponMappingManager.isPresetMaterialSupported(cat)) {
                shouldEnableMat = true;
            }
        }

        if (cat != null) {
            int idx = categoryItems.indexOf(cat);
            // A category missing from the list is shown as the custom entry, with its name typed
            // into the custom field.
            if (idx != -1) categoryList.setSelectedIndex(idx);
            else {
                categoryList.setSelectedIndex(0);
                customCategoryField.m_94144_(cat);
            }

            boolean forceMaterial = isForceMaterial(cat);
            // A forced category shows material checked and inactive; otherwise the box is active
            // and toggled only when it differs from the stored flag.
            if (forceMaterial) {
                if (!materialCheckbox.m_93840_()) materialCheckbox.m_5691_();
                materialCheckbox.f_93623_ = false;
            } else {
                materialCheckbox.f_93623_ = true;
                if (shouldEnableMat != materialCheckbox.m_93840_()) materialCheckbox.m_5691_();
            }

            if (hasCustomMat != customMaterialCheckbox.m_93840_()) customMaterialCheckbox.m_5691_();
            if (hasCustomMat) customMaterialField.m_94144_(customMat);
        }
    }

    private void onItemIdChanged(String text) {
        // Outside a click, a new id reloads stored state; during one, only visibility and buttons
        // refresh.
        if (!processingMouseClick) {
            loadCurrentMappingState(text.trim());
        }
        updateUI();
    }

    /**
     * Works out which material controls are visible from the selected category, then lays out the
     * screen and refreshes the buttons; every input path ends here.
     */
    private void updateUI() {
        int idx = categoryList.getSelectedIndex();
        boolean isCustomCat = idx == 0;
        // Index 1 is also checked by key, so blacklisting is recognized only when that row really
        // holds the blacklist entry.
        boolean isBlacklistCat = idx == 1 && categoryItems.get(idx).equals("__blacklist__");

        customCategoryField.m_94194_(isCustomCat);

        String currentCat;
        if (idx >= 0) {
            String entry = categoryItems.get(idx);
            if (isCustomCat) {
                // A typed custom name is compared in sanitized form, the same form saveMapping
                // stores; for example, "Big Hammer" becomes "big_hammer".
                String typed = customCategoryField.m_94155_().trim();
                currentCat = sanitizeString(typed);
            } else {
                currentCat = entry;
            }
        } else {
            currentCat = "";
        }

        boolean forceMaterial = isForceMaterial(currentCat);
        boolean materialSupported = false;
        // A preset follows its own support, a known custom category follows its set, and a new
        // typed name allows material so the user may choose; a blacklist or empty category shows
        // no material control.
        if (!currentCat.isEmpty() && !isBlacklistCat) {
            if (WeaponMappingManager.isPresetCategory(currentCat)) {
                materialSupported = WeaponMappingManager.isPresetMaterialSupported(currentCat);
            } else {
                if (DYNAMIC_MAT_CATEGORIES.contains(currentCat)) {
                    materialSupported = true;
                } else if (DYNAMIC_NO_MAT_CATEGORIES.contains(currentCat)) {
                    materialSupported = false;
                } else {
                    if (isCustomCat) materialSupported = true;
                }
            }
        }

        // Forced material is shown checked and inactive so it cannot be turned off.
        if (forceMaterial) {
            materialCheckbox.f_93624_ = true;
            if (!materialCheckbox.m_93840_()) materialCheckbox.m_5691_();
            materialCheckbox.f_93623_ = false;
        } else {
            materialCheckbox.f_93623_ = true;
            materialCheckbox.f_93624_ = materialSupported;
        }

        // Visibility cascades: the custom material checkbox needs material checked, and its text
        // field also needs the custom checkbox checked.
        if (materialCheckbox.f_93624_) {
            boolean matOn = materialCheckbox.m_93840_();
            customMaterialCheckbox.f_93624_ = matOn;

            if (matOn) {
                boolean customMatOn = customMaterialCheckbox.m_93840_();
                customMaterialField.m_94194_(customMatOn);
            } else {
                customMaterialCheckbox.f_93624_ = false;
                customMaterialField.m_94194_(false);
            }
        } else {
            materialCheckbox.f_93624_ = false;
            customMaterialCheckbox.f_93624_ = false;
            customMaterialField.m_94194_(false);
        }
        doLayout();
        updateButtonStates();
    }

    /**
     * Stacks widgets upward from BOTTOM_MARGIN above the screen bottom, skipping hidden ones, and
     * gives the category list the height that remains. With a height of 400 and no material
     * controls, the buttons sit at 350, the folder button at 326 and the item id at 304; y ends at
     * 287, and the list, which starts at panelTop + 38 = 53, gets 234 pixels.
     */
    private void doLayout() {
        int y = this.f_96544_ - BOTTOM_MARGIN;
 
        y -= 20;
        // Three 82-pixel buttons with 7-pixel gaps start 10 pixels in and end at 270 of the
        // 280-pixel panel.
        saveBtn.m_253211_(y); saveBtn.m_252865_(panelLeft + 10);
        deleteBtn.m_253211_(y); deleteBtn.m_252865_(panelLeft + 10 + 82 + 7);
        cancelBtn.m_253211_(y); cancelBtn.m_252865_(panelLeft + 10 + 82 + 7 + 82 + 7);
        y -= GAP_NORMAL;
 
        y -= 20;
        openFolderBtn.m_253211_(y); openFolderBtn.m_252865_(panelLeft + 10);
        y -= GAP_NORMAL;
 
        if (customMaterialField.f_93624_) {
            y -= 18; customMaterialField.m_253211_(y);
            y -= GAP_SMALL;
        }
        if (customMaterialCheckbox.f_93624_) {
            y -= 20; customMaterialCheckbox.m_253211_(y);
            y -= GAP_SMALL;
        }
        if (materialCheckbox.f_93624_) {
            y -= 20; materialCheckbox.m_253211_(y);
            y -= GAP_SMALL;
        }
 
        y -= 18; itemIdField.m_253211_(y);
        y -= LABEL_SPACE;
 
        if (customCategoryField.f_93624_) {
            y -= 18; customCategoryField.m_253211_(y);
            y -= LABEL_SPACE;
        }
 
        y -= 3;
        int listTop = panelTop + 38;
        // A floor of 20 pixels keeps a minimum list height when little space remains.
        categoryList.setListHeight(Math.max(20, y - listTop));
    }

    private void updateButtonStates() {
        // Save needs an id, a selected row and, when the custom material field is shown, non-blank
        // text in it; delete needs a local mapping or blacklist entry for the trimmed id.
        String id = itemIdField.m_94155_().trim();
        boolean idValid = !id.isEmpty();
        boolean catSelected = categoryList.getSelectedIndex() != -1;
        boolean customMatValid = !customMaterialField.m_94213_() || !customMaterialField.m_94155_().trim().isEmpty();
        saveBtn.f_93623_ = idValid && catSelected && customMatValid;
        deleteBtn.f_93623_ = idValid && (WeaponMappingManager.hasLocalMapping(id) || WeaponMappingManager.getLocalBlacklist().contains(id));
    }

    /**
     * Each frame re-reads the trimmed id to show its status and, when material is on, the detected
     * material.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        super.m_88315_(g, mx, my, pt);

        g.m_280653_(f_96547_, this.f_96539_, this.f_96543_ / 2, panelTop + 8, TEXT_COLOR);

        String id = itemIdField.m_94155_().trim();
        boolean isManual = WeaponMappingManager.hasLocalMapping(id);
        boolean isBlacklisted = WeaponMappingManager.getLocalBlacklist().contains(id);
        String autoCat = ClangorUtils.getSwingCategory(id);

        Component statusLabel = Component.m_237115_("clangor.mapping_edit.status");
        g.m_280430_(f_96547_, statusLabel, panelLeft + 10, panelTop + 25, TEXT_COLOR);

        Component status;
        int statusColor;
        // Status priority is blacklisted, then manual, then auto-recognized, then unrecognized,
        // each with its own color.
        if (isBlacklisted) { status = Component.m_237115_("clangor.mapping_edit.status.blacklisted"); statusColor = 0xFF5555; }
        else if (isManual) { status = Component.m_237115_("clangor.mapping_edit.status.manual"); statusColor = 0x55FF55; }
        else if (autoCat != null) { status = Component.m_237115_("clangor.mapping_edit.status.recognized"); statusColor = 0x55FFFF; }
        else { status = Component.m_237115_("clangor.mapping_edit.status.unrecognized"); statusColor = TEXT_COLOR; }
        // Drawn right after the status label by measuring that label's width.
        g.m_280430_(f_96547_, status, panelLeft + 10 + f_96547_.m_92852_(statusLabel), panelTop + 25, statusColor);

        if (materialCheckbox.f_93624_ && materialCheckbox.m_93840_()) {
            String mat = "None";
            // An id that is not a valid resource location throws, leaving "None" displayed.
            try {
                ResourceLocation rl = new ResourceLocation(id);
                ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(rl));
                mat = ClangorUtils.getMaterial(stack);
            } catch (ResourceLocationException ignored) {}
            
            int matW = f_96547_.m_92895_(mat);
            // Right-aligns the material text 10 pixels inside the panel edge, then places its
            // label directly to its left.
            int matX = panelLeft + PANEL_WIDTH - 10 - matW;
            g.m_280488_(f_96547_, mat, matX, panelTop + 25, HIGHLIGHT_COLOR);

            Component label = Component.m_237115_("clangor.mapping_edit.material_detect");
            int labelW = f_96547_.m_92852_(label);
            g.m_280430_(f_96547_, label, matX - labelW, panelTop + 25, TEXT_COLOR);
        }

        // Labels sit 10 pixels above their fields, inside the LABEL_SPACE gap that doLayout
        // leaves.
        if (customCategoryField.f_93624_) {
            g.m_280430_(f_96547_, Component.m_237115_("clangor.mapping_edit.custom_name"), panelLeft + 10, customCategoryField.m_252907_() - 10, TEXT_COLOR);
        }
        g.m_280430_(f_96547_, Component.m_237115_("clangor.mapping_edit.item_id"), panelLeft + 10, itemIdField.m_252907_() - 10, TEXT_COLOR);
    }

    /**
     * Right-clicking a visible text field clears it instead of passing the click on; clearing the
     * item id reloads state for the empty id, because processingMouseClick is not yet set at that
     * point.
     */
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        if (btn == 1) {
            if (itemIdField != null && itemIdField.m_5953_(mx, my)) { itemIdField.m_94144_(""); return true; }
            if (customCategoryField != null && customCategoryField.f_93624_ && customCategoryField.m_5953_(mx, my)) { customCategoryField.m_94144_(""); return true; }
            if (customMaterialField != null && customMaterialField.f_93624_ && customMaterialField.m_5953_(mx, my)) { customMaterialField.m_94144_(""); return true; }
        }
        // The flag brackets the normal click dispatch, and updateUI runs afterwards so that
        // checkbox toggles made by the click are reflected.
        processingMouseClick = true;
        boolean result = super.m_6375_(mx, my, btn);
        processingMouseClick = false;
        updateUI();
        return result;
    }

    private void openSoundsFolder() {
        // The folder under the game directory is created if absent, so the platform opener is
        // handed an existing directory.
        File dir = new File(Minecraft.m_91087_().f_91069_, "config/clangor/assets/clangor/sounds");
        if (!dir.exists()) dir.mkdirs();
        Util.m_137581_().m_137644_(dir);
    }

    /**
     * Sanitizes an input string for use as a category or material name.
     */
    private String sanitizeString(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        // Lowercases with the root locale and turns each character outside a-z, 0-9 and underscore
        // into an underscore; for example, "My-Axe 2" becomes "my_axe_2".
        return input.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    /**
     * Relies on save being active only when a row is selected, since an index of -1 would reach
     * categoryItems.get.
     */
    private void saveMapping() {
        String itemId = itemIdField.m_94155_().trim();
        int idx = categoryList.getSelectedIndex();
        // The blacklist row stores the id as blacklisted and closes without touching material
        // settings.
        if (idx == 1) { WeaponMappingManager.addBlacklist(itemId); m_7379_(); return; }
        String category;
        if (idx == 0) { 
            category = customCategoryField.m_94155_().trim();
            // A blank custom name falls back to the sanitized item id; for example,
            // "minecraft:iron_sword" gives the category "minecraft_iron_sword".
            if (category.isEmpty()) {
                category = sanitizeString(itemId);
            } else {
                category = sanitizeString(category);
            }
        } else { 
            category = categoryItems.get(idx); 
        }
        boolean finalMat;
        // Forced categories always save with material on, whatever the checkbox shows.
        if (isForceMaterial(category)) {
            finalMat = true;
        } else {
            finalMat = materialCheckbox.f_93624_ && materialCheckbox.m_93840_();
        }
        // A custom material is saved only when material is on and its checkbox is shown and
        // checked; otherwise the empty string marks none.
        String finalCustomMat = (finalMat && customMaterialCheckbox.f_93624_ && customMaterialCheckbox.m_93840_()) ? sanitizeString(customMaterialField.m_94155_().trim()) : "";
        // A new custom name is recorded in the static set matching its material flag, so reopening
        // the editor lists it and applies the same material rule.
        if (idx == 0 && !WeaponMappingManager.isPresetCategory(category) && !category.isEmpty()) {
            if (!DYNAMIC_MAT_CATEGORIES.contains(category) && !DYNAMIC_NO_MAT_CATEGORIES.contains(category)) {
                if (finalMat) DYNAMIC_MAT_CATEGORIES.add(category); else DYNAMIC_NO_MAT_CATEGORIES.add(category);
            }
        }
        // Clearing any blacklist entry first keeps the id from being both blacklisted and mapped.
        WeaponMappingManager.removeBlacklist(itemId);
        // Non-preset categories saved with material are added to the config's material category
        // collection.
        if (!WeaponMappingManager.isPresetCategory(category) && finalMat) ClangorConfig.INSTANCE.materialCategories.add(category);
        WeaponMappingManager.addLocalMapping(itemId, category, finalMat, finalCustomMat);
        m_7379_();
    }

    private void deleteMapping() {
        String id = itemIdField.m_94155_().trim();
        // The category is read before removal, since the mapping is needed to look it up.
        String cat = WeaponMappingManager.getMappingCategoryOnly(id);
        WeaponMappingManager.removeLocalMapping(id);
        WeaponMappingManager.removeBlacklist(id);
        if (cat != null) {
            // The category leaves both static sets even if other mappings still use it; setup's
            // loop over custom categories can register it again.
            DYNAMIC_MAT_CATEGORIES.remove(cat);
            DYNAMIC_NO_MAT_CATEGORIES.remove(cat);
            boolean hasOther = false;
            // The config's material entry is removed and the config saved only when no remaining
            // mapping uses this category.
            for (WeaponMappingManager.MappingEntry e : ClangorConfig.INSTANCE.weaponMappings.values()) {
                if (cat.equals(e.category)) { hasOther = true; break; }
            }
            if (!hasOther) {
                ClangorConfig.INSTANCE.materialCategories.remove(cat);
                ClangorConfig.INSTANCE.save();
            }
        }
        m_7379_();
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // Captures the typed id before the resize rebuilds the widgets, so setup reloads it
        // instead of the starting id.
        savedItemId = itemIdField.m_94155_();
        super.m_6574_(minecraft, width, height);
    }

    /**
     * A scrollable list whose rows hold positions in categoryItems rather than the names
     * themselves, so categoryItems must keep its order while the list exists.
     */
    class CategoryListWidget extends ObjectSelectionList<CategoryListWidget.Entry> {
        public CategoryListWidget(Minecraft mc, int x, int width, int height, int top, int bottom, int itemHeight) {
            super(mc, width, height, top, bottom, itemHeight);
            this.m_93496_(false);
            this.m_93507_(x);
            // One row per category present at construction time.
            for (int i = 0; i < MappingEditScreen.this.categoryItems.size(); i++) this.m_7085_(new Entry(i));
        }
        public void setSelectedIndex(int index) {
            if (index >= 0 && index < this.m_6702_().size()) {
                this.m_6987_(this.m_6702_().get(index));
                // Scrolls so the row sits near the top, assuming 18-pixel rows; for example, index
                // 5 scrolls to 50, while indexes 0 to 2 give negative values.
                this.m_93410_(index * 18 - 40);
            }
        }
        public int getSelectedIndex() {
            Entry e = this.m_93511_();
            return e != null ? e.index : -1;
        }
        /**
         * Sets the height and moves the bottom edge to top plus height, so doLayout can resize the
         * list without recreating it.
         */
        public void setListHeight(int height) {
            this.f_93389_ = height;
            this.f_93391_ = this.f_93390_ + height;
        }
        @Override
        public int m_5759_() { return this.f_93388_ - 12; }
        @Override
        protected int m_5756_() { return this.m_264198_().m_274563_() + this.f_93388_ - 6; }

        @Override
        protected void m_240140_(GuiGraphics g, int y, int width, int height, int outerColor, int innerColor) {
            // The selection box spans from the list's left edge to 6 pixels short of its width,
            // drawn as an outer rectangle 2 pixels beyond the row and an inner one inset by 1.
            int left = this.f_93393_;
            int right = this.f_93393_ + this.f_93388_ - 6;
            g.m_280509_(left, y - 2, right, y + height + 2, outerColor);
            g.m_280509_(left + 1, y - 1, right - 1, y + height + 1, innerColor);
        }

        class Entry extends ObjectSelectionList.Entry<Entry> {
            final int index;
            Entry(int idx) { this.index = idx; }
            @Override
            public void m_6311_(GuiGraphics g, int rowIndex, int top, int left, int width, int height, int mouseX, int mouseY, boolean hover, float pt) {
                String key = MappingEditScreen.this.categoryItems.get(index);
                String name = key;
                // The two sentinel keys show translated prompts; all other keys show the raw
                // category name.
                if (name.equals("__custom__")) name = Component.m_237115_("clangor.mapping_edit.custom_prompt").getString();
                if (name.equals("__blacklist__")) name = Component.m_237115_("clangor.mapping_edit.blacklist_prompt").getString();
                int color = CategoryListWidget.this.m_93511_() == this ? HIGHLIGHT_COLOR : (hover ? 0xCCCCCC : TEXT_COLOR);
                // The blacklist row keeps its warning colors unless selected, overriding the
                // normal and hover colors.
                if (key.equals("__blacklist__") && CategoryListWidget.this.m_93511_() != this) color = hover ? 0xFF8888 : 0xFF5555;
                g.m_280488_(MappingEditScreen.this.f_96547_, name, left + 5, top + 4, color);
            }
            @Override
            public boolean m_6375_(double mx, double my, int btn) {
                // Selecting a row plays the click sound and reruns updateUI, then consumes the
                // click.
                CategoryListWidget.this.m_6987_(this);
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                updateUI();
                return true;
            }
            /**
             * Narration reads the raw key, including sentinel names, rather than the translated
             * prompt.
             */
            @Override
            public Component m_142172_() { return Component.m_237113_(MappingEditScreen.this.categoryItems.get(index)); }
        }
    }
}
