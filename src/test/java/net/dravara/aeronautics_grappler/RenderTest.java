/*
 * Renders plungers and the grappler into a recording buffer source and checks vertex counts and
 * positions. The class loads the mod with defaults once. It puts a client level, a local player
 * holding the grappler and a camera at that player into the shared Minecraft instance, and every
 * test reads that shared state. The tests cover rope length and start point in first and third
 * person, the turn of a stuck plunger, placement inside a posed sub-level, and when the grappler
 * model shows a loaded plunger.
 */
package net.dravara.aeronautics_grappler;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderTest {
    /**
     * The Recording map is keyed by render type, so the rope's vertices are found only if this
     * type equals the one the renderer asks for.
     */
    private static final RenderType ROPE = RenderType.entityCutoutNoCull(RopeRenderer.TEXTURE);
    private static Minecraft mc;
    private static LocalPlayer player;

    /** Keeps the position of every vertex written, by render type. */
    private static final class Recording implements MultiBufferSource {
        final Map<RenderType, List<Vector3f>> vertices = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<Vector3f> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
            // Every proxied call returns the proxy itself, so chained setters such as
            // setColor().setUv() keep working while only positions are kept.
            return (VertexConsumer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> {
                if (method.getName().equals("addVertex"))
                    list.add(new Vector3f((float) args[0], (float) args[1], (float) args[2]));
                return proxy;
            });
        }

        List<Vector3f> get(RenderType type) {
            // A type the renderer never asked for gives an empty list rather than null.
            return vertices.getOrDefault(type, List.of());
        }
    }

    @BeforeAll
    static void load() throws Exception {
        Fixture.load(null);
        mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        player = Fixture.holding(new LocalPlayer(mc.level), new ItemStack(AeronauticsGrappler.GRAPPLER.get()));
        mc.player = player;
        // The camera is set up on the player at partial tick 1, so rendered positions are taken
        // relative to the player's eye.
        mc.gameRenderer.getMainCamera().setup(player, 1);
    }

    @SuppressWarnings("unchecked")
    private static Recording render(PlungerProjectile plunger) {
        // The renderer comes from the provider registered through the renderers event, as the game
        // would get it.
        var provider = (EntityRendererProvider<PlungerProjectile>) EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(AeronauticsGrappler.PLUNGER_PROJECTILE.get());
        EntityRenderer<PlungerProjectile> renderer = provider.create(new EntityRendererProvider.Context());
        assertInstanceOf(PlungerProjectileRenderer.class, renderer);
        Recording buffers = new Recording();
        // Rendering starts from an identity pose stack, so the recorded vertices are in
        // camera-relative space with no extra transform.
        renderer.render(plunger, 0, 1, new PoseStack(), buffers, 0);
        // Every plunger render draws the body with 12 solid vertices, so this count is checked on
        // each call.
        assertEquals(12, buffers.get(RenderType.solid()).size());
        return buffers;
    }

    private static PlungerProjectile flying(Vec3 at) {
        // The plunger is owned by the player but never added to the level.
        PlungerProjectile plunger = new PlungerProjectile(mc.level, player);
        plunger.setPos(at);
        return plunger;
    }

    private static void assertNear(Vec3 expected, Vector3f actual, double within) {
        assertEquals(0, expected.distanceTo(new Vec3(actual.x, actual.y, actual.z)), within, actual.toString());
    }

    @Test
    void drawsThePlungerAndItsRopeFromTheLauncher() {
        // 3 segments a block, 16 vertices a segment, from the barrel seen through the camera to 0.6 behind the plunger.
        mc.options.setCameraType(Minecraft.CameraType.FIRST_PERSON);
        List<Vector3f> rope = render(flying(new Vec3(0.5, 1.5, 10.5))).get(ROPE);
        // The plunger is 10 blocks ahead. In first person the rope starts at the barrel, and about
        // 9.3 blocks of it at 3 segments a block come to 28 segments of 16 vertices.
        assertEquals(16 * 28, rope.size());
        // The first vertex lies at the barrel, left of, below and ahead of the camera.
        assertNear(new Vec3(-0.45, -0.25, 0.25), rope.get(0), 0.1);
        // Otherwise from the player's torso.
        mc.options.setCameraType(Minecraft.CameraType.THIRD_PERSON_BACK);
        rope = render(flying(new Vec3(0.5, 1.5, 10.5))).get(ROPE);
        // From the torso the rope is a little longer, about 9.4 blocks, which comes to 29
        // segments.
        assertEquals(16 * 29, rope.size());
        // The torso is at 70% of the 1.8 height, so at 1.26. Relative to the eye at 1.62 that is
        // -0.36.
        assertNear(new Vec3(0, 1.8 * 0.7 - 1.62, 0), rope.get(0), 0.1);

        // A plunger made with no owner draws no rope.
        assertTrue(render(AeronauticsGrappler.PLUNGER_PROJECTILE.get().create(mc.level)).get(ROPE).isEmpty());
        // A plunger 300 blocks away draws no rope.
        assertTrue(render(flying(new Vec3(0.5, 1.5, 300))).get(ROPE).isEmpty());
    }

    @Test
    void stuckPlungerIsTurnedByItsFaceAndSubLevelPlungerByItsPose() {
        ServerLevel level = Fixture.wall(10);
        PlungerProjectile stuck = Fixture.fire(Fixture.holding(new Player(level), new ItemStack(AeronauticsGrappler.GRAPPLER.get())));
        // The plunger sticks to the north face of the wall at z = 10.
        while (!stuck.isStuck())
            level.tick();
        // The body sits 5/32 model units, scaled 1.75, out along the face normal (north: -Z).
        assertNear(new Vec3(0, 0, -5 / 32.0 * 1.75), render(stuck).get(RenderType.solid()).get(0), 1e-5);

        // The sub-level's plot runs from 1000 to 1016 with its centre at (1008, 8, 1008). The pose
        // puts that centre at (0.5, 1.5, 6.5), turned a quarter turn about Y.
        Vector3d centre = new Vector3d(1008, 8, 1008);
        new ClientSubLevel(mc.level, new AABB(1000, 0, 1000, 1016, 16, 1016),
                new Pose3d(new Vector3d(0.5, 1.5, 6.5), new Quaterniond().rotateY(Math.PI / 2), centre));
        Vec3 camera = mc.gameRenderer.getMainCamera().getPosition();
        Vector3f body = render(flying(new Vec3(1008, 8, 1008))).get(RenderType.solid()).get(0);
        // A plunger at the plot centre must render near the posed world point, minus the camera
        // position.
        assertNear(new Vec3(0.5, 1.5, 6.5).subtract(camera), body, 0.3);
        // The sub-level is cleared so later tests don't render inside it.
        mc.level.subLevels.clear();
    }

    @Test
    void grapplerShowsItsChamberedPlungerOnlyWhenReloaded() {
        var renderer = IClientItemExtensions.of(AeronauticsGrappler.GRAPPLER.get()).getCustomRenderer();
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        IntSupplier drawn = () -> {
            Recording buffers = new Recording();
            renderer.renderByItem(stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), buffers, 0, 0);
            return buffers.get(RenderType.solid()).size();
        };
        // A loaded grappler draws 16 solid vertices. With the plunger hidden it draws 4.
        assertEquals(16, drawn.getAsInt());
        GrapplerItem.applyReloadCooldown(player);
        assertEquals(4, drawn.getAsInt());
        // 56 player ticks are enough for the loaded plunger to show again, even though the default
        // reload cooldown is 60 ticks.
        for (int i = 0; i < 56; i++)
            player.tick();
        assertEquals(16, drawn.getAsInt());
        PlungerProjectile out = flying(new Vec3(0.5, 1.5, 5));
        // A plunger of this player in the level hides the loaded one again, with no cooldown
        // running.
        mc.level.addFreshEntity(out);
        assertEquals(4, drawn.getAsInt());
    }
}
