// Stand-in for the host class of the same name: only what this mod calls.
// A level holds its entities in a list and its blocks in a map (air elsewhere); every placed
// block is a full cube for collisions and ray clips.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final WorldBorder worldBorder = new WorldBorder();
    public final List<Object> sounds = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, RegistryAccess registries) {
        this.dimension = dimension;
        f_46443_ = clientSide;
        registryAccess = registries;
        damageSources = new DamageSources(registries);
    }

    public boolean isClientSide() { return f_46443_; }
    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public long m_46467_() { return gameTime; }
    /**
     * Game time changes only through this setter; Minecraft advances it every tick.
     */
    public void setGameTime(long t) { gameTime = t; }
    public RandomSource getRandom() { return f_46441_; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    public DamageSources m_269111_() { return damageSources; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    /**
     * Fixed bounds here; Minecraft takes them from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    /**
     * Always null in this stub, while a server-side level in Minecraft returns its server.
     */
    public net.minecraft.server.MinecraftServer getServer() { return null; }
    public net.minecraft.server.MinecraftServer m_7654_() { return getServer(); }

    /** Adds the entity unless a join listener cancels it. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }
    public boolean m_7967_(Entity entity) { return addFreshEntity(entity); }
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }
    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntities(except, box, filter); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { return getEntitiesOfClass(type, box, filter); }
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }
    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }
    public Player m_46003_(UUID id) { return getPlayerByUUID(id); }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity e) { blockEntities.put(e.getBlockPos(), e); }
    /**
     * Every position counts as loaded here, unlike Minecraft, which checks the chunk.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }
    /**
     * Returns only a position; Minecraft returns the chunk itself.
     */
    public ChunkPos getChunkAt(BlockPos pos) { return new ChunkPos(pos); }
    public ChunkPos getChunk(BlockPos pos) { return getChunkAt(pos); }
    public ChunkPos m_46865_(BlockPos pos) { return getChunkAt(pos); }
    public ChunkPos getChunk(int x, int z) { return new ChunkPos(x, z); }
    public ChunkPos m_6325_(int x, int z) { return getChunk(x, z); }

    /** The top solid block's Y + 1 in the column, or the minimum build height. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every stored block counts; Minecraft's types differ in
        // which blocks they count.
        int top = getMinBuildHeight();
        for (Map.Entry<BlockPos, BlockState> b : blocks.entrySet())
            if (b.getKey().getX() == x && b.getKey().getZ() == z) top = Math.max(top, b.getKey().getY() + 1);
        return top;
    }
    public int m_6924_(Heightmap.Types type, int x, int z) { return getHeight(type, x, z); }

    public List<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!getBlockState(pos).isAir()) {
                        AABB cube = new AABB(pos);
                        if (cube.intersects(box)) out.add(new VoxelShape(cube));
                    }
                }
        return out;
    }
    public boolean noCollision(Entity entity, AABB box) { return getBlockCollisions(entity, box).isEmpty(); }
    public boolean noCollision(AABB box) { return noCollision(null, box); }

    /** Walks the segment in small steps and reports the first solid block it enters. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        double length = from.distanceTo(to);
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.lerp(to, (double) i / steps);
            BlockPos pos = BlockPos.containing(p);
            if (!getBlockState(pos).isAir()) {
                Vec3 hit = new AABB(pos).clip(from, to).orElse(p);
                // The face is always UP and the context's block and fluid modes do not apply,
                // where Minecraft reports the face struck and honours those modes.
                return new BlockHitResult(hit, Direction.UP, pos, false);
            }
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }
    public BlockHitResult m_45547_(ClipContext context) { return clip(context); }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; Minecraft plays it to nearby players other than the excluded
        // one.
        sounds.add(sound);
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, x, y, z, sound, source, volume, pitch); }
    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, at.getX(), at.getY(), at.getZ(), sound, source, volume, pitch); }
    public void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, at, sound, source, volume, pitch); }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) { sounds.add(sound); }

    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return explode(source, null, null, x, y, z, radius, false, interaction);
    }
    public Explosion explode(Entity source, DamageSource damage, ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // Every mode but NONE destroys blocks here; Minecraft consults game rules, keeping blocks
        // for MOB when mob griefing is off and choosing drop decay by rule.
        Explosion explosion = new Explosion(this, source, damage, x, y, z, radius, fire, interaction == ExplosionInteraction.NONE ? Explosion.BlockInteraction.KEEP : Explosion.BlockInteraction.DESTROY);
        if (net.minecraftforge.event.ForgeEventFactory.onExplosionStart(this, explosion)) return explosion;
        explosion.explode();
        explosion.finalizeExplosion(true);
        return explosion;
    }
}
