import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Fighting, from the program's start against the stand-in server: a monster picked and attacked
 * with the character's skill loses what the server counted, dies and comes back; a monster strikes
 * back and the character's hit points drop and show; the skill and hit effects end; the map's
 * weather draws and moves. Then the rules they rest on: the monster's states, an effect's life
 * time, the skill's cool-down and reach.
 */
public class FightTest {

    /** The stand-in's monster with this id on the player's map, as the client holds it. */
    private static Monster monster(final int id) {
        return Monster.findById(id);
    }

    /** The server's character of this name. */
    private static StubServer.Game.Hero hero(final String name) {
        synchronized (Play.server.sessions) {
            for (StubServer.Session s : Play.server.sessions) {
                if (s.hero != null && s.hero.name.equals(name)) {
                    return s.hero;
                }
            }
        }
        return null;
    }

    /** Enters with a new character and walks it (Actor.moveTo tells the server) to the monster's home. */
    private static Monster enterAt(final String name, final int id) throws Exception {
        Play.enter(name);
        Play.waitUntil(() -> monster(id) != null && monster(id).isAlive() && GameScreen.skills.length > 0
                && Actor.player.maxHp > 0);
        final Monster m = monster(id);
        Actor.moveTo(m.homeX, Actor.player.y);
        Play.waitUntil(() -> hero(name) != null && hero(name).x == m.homeX);
        return m;
    }

    /**
     * Presses fire on the map until the condition holds, once the last press was taken and the
     * skill has cooled down (the engine reads the key on its tick).
     */
    private static void fireUntil(final Play.Condition condition) throws InterruptedException {
        Play.waitUntil(() -> {
            if (condition.holds()) {
                return true;
            }
            if (!MainCanvas.keyPressed[5] && !GameScreen.skills[0].isActive()) {
                Play.key(5);
            }
            return false;
        });
    }

    @Test
    public void anAttackedMonsterLosesWhatTheServerCountedDiesAndComesBack() throws Exception {
        final Monster crab = enterAt("Fighter", 1);
        final int full = crab.columnIndex;
        fireUntil(() -> crab.health < full);
        assertSame(crab, Actor.player.focus);
        assertEquals(full - StubServer.Game.damage(hero("Fighter")), crab.health);
        fireUntil(() -> !crab.isAlive());
        Play.waitUntil(() -> crab.state == 0);
        Play.waitUntil(() -> crab.isAlive() && crab.health == full);
    }

    @Test
    public void aMonsterStrikesBackAndTheCharacterLosesHitPointsThatShow() throws Exception {
        final Monster boar = enterAt("Striker", 2);
        final Image screen = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
        final int s = ScaledGraphics.scale;
        GameScreen.getInstance().paint(new ScaledGraphics(screen.getGraphics()));
        final int[] full = new int[1];
        screen.getRGB(full, 0, 1, 62 * s, 8 * s, 1, 1);
        final int before = boar.health;
        fireUntil(() -> boar.health < before);
        Play.waitUntil(() -> Actor.player.hp < Actor.player.maxHp);
        assertEquals(Play.server.game.heroHp.get(hero("Striker").id).intValue(), Actor.player.hp);
        GameScreen.getInstance().paint(new ScaledGraphics(screen.getGraphics()));
        final int[] hurt = new int[1];
        screen.getRGB(hurt, 0, 1, 62 * s, 8 * s, 1, 1);
        assertEquals(0xE02020, full[0] & 0xFFFFFF);
        assertEquals(0x400000, hurt[0] & 0xFFFFFF);
    }

    @Test
    public void theSkillAndHitEffectsRunTheirFramesAndLeaveTheScene() throws Exception {
        final Monster boar = enterAt("Caster", 2);
        final int before = boar.health;
        fireUntil(() -> effects() > 0);
        Play.waitUntil(() -> boar.health < before);
        Play.waitUntil(() -> effects() == 0);
    }

    /** The Effects in the scene list. */
    private static int effects() {
        int count = 0;
        for (int k = 0; k < SceneObject.active.size(); ++k) {
            count += SceneObject.active.elementAt(k) instanceof Effect ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theMapsWeatherDrawsAndMoves() throws Exception {
        Play.enter("Weather");
        Play.waitUntil(() -> weather() != null);
        final WeatherEffect rain = weather();
        // Its art is a blank placeholder: it paints, and the engine moves its drops.
        paint(rain);
        final int[] first = positions(rain);
        Play.waitUntil(() -> !java.util.Arrays.equals(first, positions(rain)));
    }

    /** The map's weather in the scene, or null. */
    private static WeatherEffect weather() {
        for (int k = 0; k < SceneObject.topEffects.size(); ++k) {
            if (SceneObject.topEffects.elementAt(k) instanceof WeatherEffect) {
                return (WeatherEffect) SceneObject.topEffects.elementAt(k);
            }
        }
        return null;
    }

    private static void paint(final SceneObject effect) {
        effect.paint(new ScaledGraphics(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics()));
    }

    /** Where the effect's particles are (x, y of each). */
    private static int[] positions(final WeatherEffect effect) {
        try {
            final java.lang.reflect.Field field = WeatherEffect.class.getDeclaredField("particles");
            field.setAccessible(true);
            final SyncVector particles = (SyncVector) field.get(effect);
            final int[] xy = new int[particles.size() * 2];
            for (int i = 0; i < particles.size(); ++i) {
                xy[2 * i] = ((LayoutBox) particles.elementAt(i)).x;
                xy[2 * i + 1] = ((LayoutBox) particles.elementAt(i)).y;
            }
            return xy;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Rules: an animation made from its data ends its round on its last frame. */
    @Test
    public void animationRound() {
        // No sprite parts; three frame sets, shown in the order 0, 1, 2.
        final CacheEntry data = new CacheEntry();
        data.data = new byte[] { 0, 0, 3, 0, 0, 0, 3, 0, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 0 };
        ImageCache.spare.put("32000", data);
        final Animation animation = new Animation((short) 32000, false);
        assertTrue(animation.loaded);
        animation.advance();
        animation.advance();
        assertFalse(animation.finished);
        animation.advance();
        assertTrue(animation.finished);
    }

    /** Rules: leaves (1) paint and move with each update like rain, ten of them; any other mode stays still. */
    @Test
    public void weatherModes() throws Exception {
        MainCanvas.showMessage("weather");
        try {
            Thread.sleep(120);
            final WeatherEffect leaves = new WeatherEffect((byte) 1, false, 10);
            final int[] first = positions(leaves);
            paint(leaves);
            for (int i = 0; i < 3; ++i) {
                leaves.update();
            }
            assertFalse(java.util.Arrays.equals(first, positions(leaves)));
            // Leaves are ten, whatever count the server asks for.
            final WeatherEffect more = new WeatherEffect((byte) 1, false, 12);
            more.update();
            paint(more);
            assertEquals(20, positions(more).length);
            final WeatherEffect none = new WeatherEffect((byte) 2, false, 10);
            final int[] still = positions(none);
            none.update();
            paint(none);
            assertTrue(java.util.Arrays.equals(still, positions(none)));
        } finally {
            MainCanvas.clearPanels();
        }
    }

    /** Rules: a hit staggers a monster, the last one throws it out of the map until it is placed again; its blow lands once. */
    @Test
    public void monsterStates() throws Exception {
        final int[] bounds = { GameScreen.boundMinX, GameScreen.boundMaxX, GameScreen.boundMaxY };
        final LevelData[] kinds = Monster.maps;
        try {
            GameScreen.boundMinX = 0;
            GameScreen.boundMaxX = 40;
            GameScreen.boundMaxY = 10;
            final LevelData kind = new LevelData();
            kind.type = 40;
            kind.flags = 1;
            kind.count = 1;
            kind.size = 20;
            kind.images = new Image[] { Image.createImage(8, 8), Image.createImage(8, 8), Image.createImage(8, 8), Image.createImage(8, 8) };
            // The test's kind goes after the kinds the server gave.
            final int id = kinds == null ? 0 : kinds.length;
            final LevelData[] wider = new LevelData[id + 1];
            if (kinds != null) {
                System.arraycopy(kinds, 0, wider, 0, id);
            }
            wider[id] = kind;
            Monster.maps = wider;
            final Monster m = new Monster();
            m.typeId = id;
            m.setSound((short) -1, (byte) 0, (byte) 0);
            m.place(300, 216, 20, 20);
            assertEquals(5, m.state);
            final Actor hero = new Actor();
            hero.x = 200;
            hero.y = 216;
            hero.hp = 50;

            // A hit with hit points left: it staggers (7), then walks its round again.
            m.takeHit(hero, 12);
            assertEquals(7, m.state);
            assertEquals(12, m.health);
            for (int i = 0; i < 6; ++i) {
                m.updateState();
            }
            assertTrue(m.state == 5 || m.state == 2);
            assertTrue(m.isAlive());

            // Its blow: it goes for the character (3) and the blow lands once, then it goes home.
            m.reward = 9;
            hero.x = m.posX + 10;
            m.setBody(hero);
            assertEquals(3, m.state);
            for (int i = 0; i < 40; ++i) {
                m.updateState();
            }
            assertEquals(41, hero.hp);
            assertNotEquals(3, m.state);

            // The last hit: thrown (1), it falls out of the map and is gone (0) with its hit points
            // refilled; placed again it is back.
            m.takeHit(hero, 0);
            assertFalse(m.isAlive());
            m.updateState();
            assertEquals(1, m.state);
            for (int i = 0; i < 60 && m.state != 0; ++i) {
                m.updateState();
            }
            assertEquals(0, m.state);
            assertEquals(20, m.health);
            assertFalse(m.isAlive());
            m.place(300, 216, 20, 20);
            assertTrue(m.isAlive());
            assertEquals(300, m.posX);
        } finally {
            GameScreen.boundMinX = bounds[0];
            GameScreen.boundMaxX = bounds[1];
            GameScreen.boundMaxY = bounds[2];
            Monster.maps = kinds;
        }
    }

    /** Rules: an effect runs its frames for its loops then leaves; a timed one leaves at its time; an unknown id starts none. */
    @Test
    public void effectLifeTime() throws Exception {
        final Owner[] table = GameScreen.effects;
        final int before = SceneObject.active.size();
        // A shown message holds the engine's scene still while the effects are stepped here.
        MainCanvas.showMessage("effects");
        try {
            Thread.sleep(120);
            final Owner owner = new Owner();
            owner.id = 1;
            owner.frames = new SlotEntry[] { new SlotEntry(), new SlotEntry(), new SlotEntry() };
            GameScreen.effects = new Owner[] { null, owner };

            Effect.spawn(1, 10, 10, 2);
            final Object effect = SceneObject.active.lastElement();
            assertTrue(effect instanceof Effect);
            for (int i = 0; i < 5; ++i) {
                ((Effect) effect).update();
                assertTrue(SceneObject.active.contains(effect));
            }
            ((Effect) effect).update();
            assertFalse(SceneObject.active.contains(effect));

            final Actor hero = new Actor();
            Effect.spawnTimed(1, hero, 0);
            final Object timed = SceneObject.active.lastElement();
            Thread.sleep(5);
            ((Effect) timed).update();
            assertFalse(SceneObject.active.contains(timed));

            Effect.spawn(0, 10, 10, 1);
            Effect.spawn(5, 10, 10, 1);
            assertEquals(before, SceneObject.active.size());

            // A weather splash goes when its time (the box's offset, ms) is up, or at once when its
            // weather has left the scene.
            final WeatherEffect leaves = new WeatherEffect((byte) 1, false, 10);
            SceneObject.topEffects.addElement(leaves);
            final LayoutBox box = new LayoutBox(0, 0);
            box.offset = 100;
            final SplashEffect splash = new SplashEffect(leaves, box, 10, 10);
            splash.update();
            assertTrue(SceneObject.active.contains(splash));
            Thread.sleep(120);
            splash.update();
            assertFalse(SceneObject.active.contains(splash));
            SceneObject.topEffects.removeElement(leaves);
            final LayoutBox box2 = new LayoutBox(0, 0);
            box2.offset = 100;
            final SplashEffect orphan = new SplashEffect(leaves, box2, 10, 10);
            orphan.update();
            assertFalse(SceneObject.active.contains(orphan));
        } finally {
            GameScreen.effects = table;
            MainCanvas.clearPanels();
        }
    }

    /** Rules: the skill refuses while it cools down; the auto settings' reach stands for the skill's own while set. */
    @Test
    public void skillCoolDownAndReach() throws Exception {
        final Skill skill = new Skill();
        skill.duration = 200;
        skill.baseWidth = 60;
        assertFalse(skill.isActive());
        skill.startTime = System.currentTimeMillis();
        assertTrue(skill.isActive());
        Thread.sleep(250);
        assertFalse(skill.isActive());
        assertEquals(60, skill.getWidth());
        final boolean on = Scheduler.soundOn;
        final int reach = Scheduler.soundVolume;
        try {
            Scheduler.soundOn = true;
            Scheduler.soundVolume = 90;
            assertEquals(90, skill.getWidth());
        } finally {
            Scheduler.soundOn = on;
            Scheduler.soundVolume = reach;
        }
    }
}
