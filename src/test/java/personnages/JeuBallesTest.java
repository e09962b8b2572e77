package personnages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import talveFen.IHMJeuBalles;
import talveFen.LanceBalles;

/** Les parties tournent sur leurs threads : on attend chaque etat, et chaque partie est stoppee. */
class JeuBallesTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh game.
	 */
	private IHMJeuBalles jeu = new IHMJeuBalles();
	private LanceBalles lanceBalles = jeu.getLanceBalles();
	// les threads d'avant le test, dont ceux d'un test precedent qui finissent
	private Set<Thread> threadsAvant = Thread.getAllStackTraces().keySet();

	JeuBallesTest() {
		// a la taille que lui donne l'applet : les balles de droite partent de sa largeur
		jeu.setSize(jeu.getPreferredSize());
	}

	@AfterEach
	void stopper() throws Exception {
		// Stopping after each test keeps its threads from running on into the next one.
		cliquer("stopper");
	}

	@Test
	void demarrerAmeneUnPromeneurAuMilieuPuisDesBalles() throws Exception {
		cliquer("demarrer");
		attendre(() -> jeu.getPromeneur() != null);
		Personnage promeneur = jeu.getPromeneur();
		// The promeneur may already have taken some steps, hence the 25 px margin.
		assertTrue(Math.abs(promeneur.x - jeu.getDessin().getLargeur() / 2) <= 25);
		assertEquals(2 * jeu.getDessin().getHauteur() / 3, promeneur.y);
		int x = promeneur.x;
		attendre(() -> promeneur.x != x);
		attendre(() -> jeu.getLabelEtat().getText().equals("balles evitees : 0, nbPromeneursRestants : 2"));
		attendre(() -> !lanceBalles.getLesBalles().isEmpty());
		// les balles finissent pendant que le dessin parcourt la liste
		jeu.getDessin().paintComponent(new DebugGraphics(image()) {
			@Override
			public void fillOval(int x, int y, int largeur, int hauteur) {
				lanceBalles.vider();
			}
		});
	}

	@Test
	void lesFlechesDirigentEtFontSauterLePromeneur() throws Exception {
		// la boucle des promeneurs seule, sans balles qui pourraient toucher le promeneur
		new Thread(jeu).start();
		attendre(() -> jeu.getPromeneur() != null);
		Personnage promeneur = jeu.getPromeneur();
		attendre(() -> System.currentTimeMillis() - jeu.getDate() >= 500);
		appuyer(KeyEvent.VK_LEFT);
		int x = promeneur.x;
		attendre(() -> promeneur.x < x);
		appuyer(KeyEvent.VK_RIGHT);
		int xGauche = promeneur.x;
		attendre(() -> promeneur.x > xGauche);
		appuyer(KeyEvent.VK_UP);
		// The jump starts as soon as the key is handled, with no need to wait for a step.
		assertTrue(promeneur.getBas() < promeneur.y);
		attendre(() -> promeneur.getBas() == promeneur.y);
	}

	@Test
	void rapideAccelereLePromeneurEtLesBalles() throws Exception {
		// le lanceur ne part qu'apres le reglage : aucune balle lente ne finit la partie avant
		new Thread(jeu).start();
		attendre(() -> jeu.getPromeneur() != null);
		Personnage promeneur = jeu.getPromeneur();
		// le promeneur ne part qu'une fois sa vitesse donnee
		attendre(promeneur::isAlive);
		int attenteLente = promeneur.getAttente();
		cliquer("Rapide");
		// The wait is inversely proportional to vitesse, so the lent-to-rapide ratio scales it.
		assertEquals(attenteLente * IHMJeuBalles.VITESSE_LENTE / IHMJeuBalles.VITESSE_RAPIDE, promeneur.getAttente());
		assertEquals(2500, lanceBalles.getDelai());
		lanceBalles.demarrer();
		attendre(() -> !balles().isEmpty());
		assertTrue(balles().get(0).getAttente() <= 1000 * 4 / IHMJeuBalles.VITESSE_RAPIDE);
	}

	@Test
	void chaquePromeneurToucheEstRemplaceEtLaPartieFinitApresLeTroisieme() throws Exception {
		// en rapide, pour que la partie soit courte
		cliquer("Rapide");
		cliquer("demarrer");
		attendre(() -> jeu.getPromeneur() != null);
		Personnage premier = jeu.getPromeneur();
		// un promeneur qui arrive sur une balle en vol est touche aussitot : on suit les compteurs du jeu
		for (int restants = 2; restants >= 0; restants--) {
			int nbPromeneurs = 3 - restants;
			String etat = "balles evitees : 0, nbPromeneursRestants : " + restants;
			attendre(() -> jeu.getNbPromeneurs() == nbPromeneurs && jeu.getLabelEtat().getText().equals(etat));
			attendre(() -> jeu.getPromeneur() == null);
			assertTrue(lanceBalles.isPromeneurTouche());
		}
		// After the third promeneur is touched, the game and the launcher thread both have to end.
		attendre(() -> !premier.isAlive());
		attendre(jeu::isArrete);
		attendre(() -> threads("talveFen.LanceBalles") == 0);
	}

	@Test
	void demarrerPendantUnePartieEstSansEffetEtRelanceApresStopper() throws Exception {
		cliquer("demarrer");
		attendre(() -> jeu.getPromeneur() != null && !balles().isEmpty());
		List<BalleAttaque> avant = balles();
		cliquer("demarrer");
		// un second lanceur lancerait aussitot une balle
		attendre(() -> !avant.containsAll(balles()));
		// Only threads started by this test are counted, each by the class whose run() is on its
		// stack.
		assertEquals(1, threads("talveFen.IHMJeuBalles"));
		assertEquals(1, threads("talveFen.LanceBalles"));

		Personnage ancien = jeu.getPromeneur();
		cliquer("stopper");
		attendre(() -> threads("talveFen.IHMJeuBalles") == 0);
		cliquer("demarrer");
		// After a restart the promeneur is either not there yet or a new one.
		assertTrue(ancien == null || jeu.getPromeneur() != ancien);
		List<BalleAttaque> apres = balles();
		attendre(() -> !apres.containsAll(balles()));
		assertEquals(1, threads("talveFen.LanceBalles"));
	}

	@Test
	void uneBallePasseeSousLePromeneurQuiSauteEstCompteeUneFois() throws Exception {
		// la balle est lancee comme le fait le lanceur, mais la ou elle passe sous le promeneur
		int y = 2 * jeu.getDessin().getHauteur() / 3;
		Bonhomme promeneur = new Bonhomme(jeu.getDessin(), 350, y, 40, Color.BLACK, true);
		jeu.setPromeneur(promeneur);
		// A 60 s jump keeps the promeneur in the air for the whole crossing.
		promeneur.setTempsSaut(60000);
		promeneur.sauter();
		BalleAttaque balle = new BalleAttaque(jeu, 0, y, 10, Color.RED);
		// 4 px every 6 ms means the width is crossed in about a second.
		balle.setPas(4);
		balle.setVitesse(600);
		balle.start();
		attendre(() -> !balle.isAlive());
		assertFalse(balle.getATouche());
		// The ball is level with the promeneur while |x - 350| < 25, which is about a dozen steps
		// of 4, yet it is counted only once.
		assertEquals(1, lanceBalles.getCompteur());
		assertEquals("balles evitees : 1, nbPromeneursRestants : 3", jeu.getLabelEtat().getText());
	}

	@Test
	void stopperArreteLesBallesLaisseSortirLePromeneurEtDessineLeScore() throws Exception {
		cliquer("demarrer");
		attendre(() -> jeu.getPromeneur() != null && !lanceBalles.getLesBalles().isEmpty());
		Personnage promeneur = jeu.getPromeneur();
		List<BalleAttaque> enVol = balles();
		cliquer("stopper");
		assertTrue(jeu.isArrete());
		attendre(() -> lanceBalles.getLesBalles().isEmpty());
		for (BalleAttaque balle : enVol)
			attendre(() -> !balle.isAlive());
		attendre(promeneur::estStoppe);
		// Stopped, the promeneur must have walked off the drawing.
		assertTrue(promeneur.x > jeu.getDessin().getLargeur() || promeneur.x < 0);

		StringBuilder textes = new StringBuilder();
		jeu.getDessin().paintComponent(new DebugGraphics(image()) {
			@Override
			public void drawString(String texte, int x, int y) {
				textes.append(texte);
			}
		});
		// Once the game is stopped, the score is the only text drawn.
		assertEquals("Score = " + lanceBalles.getCompteur(), textes.toString());
	}

	private void cliquer(String texte) throws Exception {
		for (Component c : ((Container) jeu.getComponent(0)).getComponents())
			if (((AbstractButton) c).getText().equals(texte))
				SwingUtilities.invokeAndWait(((AbstractButton) c)::doClick);
	}

	private void appuyer(int touche) {
		KeyEvent evt = new KeyEvent(jeu.getDessin(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, touche, KeyEvent.CHAR_UNDEFINED);
		// The listeners are called directly, so the drawing does not need the focus.
		for (KeyListener ecouteur : jeu.getDessin().getKeyListeners())
			ecouteur.keyPressed(evt);
	}

	private List<BalleAttaque> balles() {
		// A copy, so that later changes to the list do not alter what was captured.
		return new ArrayList<>(lanceBalles.getLesBalles());
	}

	private static Graphics image() {
		return new BufferedImage(700, 400, BufferedImage.TYPE_INT_RGB).createGraphics();
	}

	/** les threads de ce test qui executent le run de la classe */
	private long threads(String classe) {
		// Threads that existed before the test are left out, such as those of an earlier test that
		// are still ending.
		return Thread.getAllStackTraces().entrySet().stream().filter(t -> !threadsAvant.contains(t.getKey()))
				.filter(t -> Arrays.stream(t.getValue()).anyMatch(e -> e.getClassName().equals(classe) && e.getMethodName().equals("run"))).count();
	}

	private static void attendre(BooleanSupplier etat) throws InterruptedException {
		// The state is polled every 10 ms, and the test fails after 60 s.
		for (long fin = System.currentTimeMillis() + 60000; !etat.getAsBoolean(); Thread.sleep(10))
			if (System.currentTimeMillis() > fin)
				fail("etat attendu non atteint");
	}
}
