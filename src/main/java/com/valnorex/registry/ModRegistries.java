/*
 * Declares the mod's blocks, their block items, block entity types and one creative tab as
 * deferred registry entries under the "valnorex" namespace, each exposed as a static
 * RegistryObject handle that other code reads with get(). Entries refer to each other only inside
 * suppliers: items wrap their blocks, block entity types list the blocks they attach to, and the
 * tab lists the items. So every get() here runs later, when Forge fills the registries, not while
 * this class loads. register must be given the mod event bus before any handle is read.
 */
package com.valnorex.registry;

import com.valnorex.level.block.CheckpointBlock;
import com.valnorex.level.block.LevelEndBlock;
import com.valnorex.level.block.LevelEndBlockEntity;
import com.valnorex.level.block.LevelMarkerItem;
import com.valnorex.level.block.NewLevelBlock;
import com.valnorex.level.block.NewLevelBlockEntity;
import com.valnorex.machine.HammerBlock;
import com.valnorex.machine.MachineBlockEntity;
import com.valnorex.machine.MovingPlatformBlock;
import com.valnorex.machine.SpinnerBlock;
import com.valnorex.pad.BoostPadBlockEntity;
import com.valnorex.pad.JumpPadBlock;
import com.valnorex.pad.SpeedBoostBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All deferred registrations for the mod. Declare every block, item and creative tab here so the
 * "what exists" list can be read in one place.
 */
public final class ModRegistries {

    private ModRegistries() {
    }

    /**
     * All four registers share the "valnorex" namespace. None of their entries exist until
     * register() attaches them to the mod event bus.
     */
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "valnorex");
    /**
     * These register fields sit above every entry field because static initialisers run top to
     * bottom; if they were moved below, the BLOCKS.register(...) and ITEMS.register(...) calls in
     * the later initialisers would run on null and class loading would fail with a
     * NullPointerException.
     */
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "valnorex");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "valnorex");
    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "valnorex");

    // Extra tooltip lines for the creative-only pads and machines.
    private static final String PAD_NOTE = "item.valnorex.pad.creative_only";
    /**
     * Both note keys are compile-time String constants, so their place in the file does not matter
     * to the suppliers that use them. The checkpoint item also takes PAD_NOTE, and the two level
     * markers take neither.
     */
    private static final String MACHINE_NOTE = "item.valnorex.machine.creative_only";

    // --- Level framework ---

    public static final RegistryObject<NewLevelBlock> NEW_LEVEL_BLOCK =
            BLOCKS.register("new_level_block", NewLevelBlock::new);

    public static final RegistryObject<LevelEndBlock> LEVEL_END_BLOCK =
            BLOCKS.register("level_end_block", LevelEndBlock::new);

    public static final RegistryObject<SpeedBoostBlock> SPEED_BOOST =
            BLOCKS.register("speed_boost", SpeedBoostBlock::new);

    public static final RegistryObject<JumpPadBlock> JUMP_PAD =
            BLOCKS.register("jump_pad", JumpPadBlock::new);

    public static final RegistryObject<CheckpointBlock> CHECKPOINT =
            BLOCKS.register("checkpoint", CheckpointBlock::new);

    public static final RegistryObject<MovingPlatformBlock> MOVING_PLATFORM =
            BLOCKS.register("moving_platform", MovingPlatformBlock::new);

    public static final RegistryObject<SpinnerBlock> SPINNER =
            BLOCKS.register("spinner", SpinnerBlock::new);

    public static final RegistryObject<HammerBlock> HAMMER =
            BLOCKS.register("hammer", HammerBlock::new);

    /**
     * The supplier calls NEW_LEVEL_BLOCK.get(), so it may only run once the block exists; Forge
     * fills the block registry before the item registry, which makes this lazy order work. Calling
     * the block's get() outside a supplier, at class load, would fail.
     */
    public static final RegistryObject<Item> NEW_LEVEL_BLOCK_ITEM =
            ITEMS.register("new_level_block", () -> new LevelMarkerItem(
                    NEW_LEVEL_BLOCK.get(), new Item.Properties().m_41497_(Rarity.EPIC),
                    "item.valnorex.new_level_block.tooltip"));

    public static final RegistryObject<Item> LEVEL_END_BLOCK_ITEM =
            ITEMS.register("level_end_block", () -> new LevelMarkerItem(
                    LEVEL_END_BLOCK.get(), new Item.Properties().m_41497_(Rarity.EPIC),
                    "item.valnorex.level_end_block.tooltip"));

    /**
     * Pad and machine items differ from the two level markers in two ways: they use Rarity.RARE
     * instead of Rarity.EPIC, and they pass a second key, the shared note, after their own tooltip
     * key.
     */
    public static final RegistryObject<Item> SPEED_BOOST_ITEM =
            ITEMS.register("speed_boost", () -> new LevelMarkerItem(
                    SPEED_BOOST.get(), new Item.Properties().m_41497_(Rarity.RARE),
                    "item.valnorex.speed_boost.tooltip", PAD_NOTE));

    public static final RegistryObject<Item> JUMP_PAD_ITEM =
            ITEMS.register("jump_pad", () -> new LevelMarkerItem(
                    JUMP_PAD.get(), new Item.Properties().m_41497_(Rarity.RARE),
                    "item.valnorex.jump_pad.tooltip", PAD_NOTE));

    public static final RegistryObject<Item> CHECKPOINT_ITEM =
            ITEMS.register("checkpoint", () -> new LevelMarkerItem(
                    CHECKPOINT.get(), new Item.Properties().m_41497_(Rarity.RARE),
                    "item.valnorex.checkpoint.tooltip", PAD_NOTE));

    public static final RegistryObject<Item> MOVING_PLATFORM_ITEM =
            ITEMS.register("moving_platform", () -> new LevelMarkerItem(
                    MOVING_PLATFORM.get(), new Item.Properties().m_41497_(Rarity.RARE),
                    "item.valnorex.moving_platform.tooltip", MACHINE_NOTE));

    public static final RegistryObject<Item> SPINNER_ITEM =
            ITEMS.register("spinner", () -> new LevelMarkerItem(
                    SPINNER.get(), new Item.Properties().m_41497_(Rarity.RARE),
                    "item.valnorex.spinner.tooltip", MACHINE_NOTE));

    public static final RegistryObject<Item> HAMMER_ITEM =
            ITEMS.register("hammer", () -> new LevelMarkerItem(
                    HAMMER.get(), new Item.Properties().m_41497_(Rarity.RARE),
                    "item.valnorex.hammer.tooltip", MACHINE_NOTE));

    // --- Block entities ---

    public static final RegistryObject<BlockEntityType<NewLevelBlockEntity>> NEW_LEVEL_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("new_level_block", () ->
                    BlockEntityType.Builder.m_155273_(NewLevelBlockEntity::new, NEW_LEVEL_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<LevelEndBlockEntity>> LEVEL_END_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("level_end_block", () ->
                    BlockEntityType.Builder.m_155273_(LevelEndBlockEntity::new, LEVEL_END_BLOCK.get()).m_58966_(null));

    /**
     * A single block entity type serves both pad blocks, so SPEED_BOOST and JUMP_PAD both create a
     * BoostPadBlockEntity. A new pad block needs adding to this list, or it gets no block entity
     * of this type.
     */
    public static final RegistryObject<BlockEntityType<BoostPadBlockEntity>> BOOST_PAD_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("boost_pad", () ->
                    BlockEntityType.Builder.m_155273_(BoostPadBlockEntity::new, SPEED_BOOST.get(), JUMP_PAD.get()).m_58966_(null));

    /**
     * One MachineBlockEntity type is shared by all three machine blocks; a machine block left out
     * of this list would not be valid for the type.
     */
    public static final RegistryObject<BlockEntityType<MachineBlockEntity>> MACHINE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("machine", () ->
                    BlockEntityType.Builder.m_155273_(MachineBlockEntity::new,
                            MOVING_PLATFORM.get(), SPINNER.get(), HAMMER.get()).m_58966_(null));

    // --- Creative tab ---

    public static final RegistryObject<CreativeModeTab> CREATIVE_TAB =
            CREATIVE_TABS.register("valnorex", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.valnorex"))
                    .m_257737_(() -> new ItemStack(NEW_LEVEL_BLOCK_ITEM.get()))
                    .m_257501_((parameters, output) -> {
                        // The tab shows items in the order of these calls, not the order they are
                        // registered in: the checkpoint comes right after the two level markers
                        // and before the pads. A new item appears in the tab only if it is added
                        // here.
                        output.m_246326_(NEW_LEVEL_BLOCK_ITEM.get());
                        output.m_246326_(LEVEL_END_BLOCK_ITEM.get());
                        output.m_246326_(CHECKPOINT_ITEM.get());
                        output.m_246326_(SPEED_BOOST_ITEM.get());
                        output.m_246326_(JUMP_PAD_ITEM.get());
                        output.m_246326_(MOVING_PLATFORM_ITEM.get());
                        output.m_246326_(SPINNER_ITEM.get());
                        output.m_246326_(HAMMER_ITEM.get());
                    })
                    .m_257652_());

    /** Attaches all deferred registers to the mod event bus. */
    public static void register(IEventBus modEventBus) {
        // Each line hooks one register to the bus so its entries are created during registration.
        // If a line is dropped, the handles of that register never get a value.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
    }
}
