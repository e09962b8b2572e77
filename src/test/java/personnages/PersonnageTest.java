/*
 * Checks Personnage stepping and Balle contact directly on the test thread, calling fairePas,
 * touche and evite without starting any thread.
 */
package personnages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import talveFen.DessinJeuBalles;
import talveFen.IHMJeuBalles;

class PersonnageTest {

	private DessinJeuBalles dessin = new IHMJeuBalles().getDessin();

	@Test
	void unPromeneurRevientDeLAutreCoteEtUneBalleNeSArreteQueSortieDuCoteOuElleVa() {
		Bonhomme promeneur = new Bonhomme(dessin, 698, 266, 40, Color.BLACK, true);
		// Worked example: 698 + 5 = 703 is past the width 700, so the cyclic walker wraps to 0;
		// stepping left then gives -5, which wraps back to the width.
		promeneur.fairePas();
		assertEquals(0, promeneur.x);
		promeneur.setDirection(1);
		promeneur.fairePas();
		assertEquals(700, promeneur.x);

		// lancee de la droite hors du dessin, la balle le traverse avant de s'arreter
		Balle balle = new Balle(dessin, 720, 266, 10, Color.RED, false);
		balle.setDirection(1);
		balle.setPas(4);
		balle.fairePas();
		assertFalse(balle.estStoppe());
		while (!balle.estStoppe())
			balle.fairePas();
		// Going left with size 10, the ball stops only once x + 5 < 0, so its last step crosses
		// from x + 5 >= 0 to below 0.
		assertTrue(balle.x + 5 < 0 && balle.x + 5 + 4 >= 0);
	}

	@Test
	void uneBalleToucheUnPromeneurAuSolEtPasseSousUnPromeneurEnLAir() {
		Bonhomme promeneur = new Bonhomme(dessin, 350, 266, 40, Color.BLACK, true);
		Balle loin = new Balle(dessin, 300, 266, 10, Color.RED, false);
		Balle dessous = new Balle(dessin, 330, 266, 10, Color.RED, false);
		assertFalse(dessous.touche(null) || dessous.evite(null));
		// At 300, 2 * 50 = 100 is not below 10 + 40, so there is no overlap in x; at 330, 40 < 50
		// overlaps.
		assertFalse(loin.touche(promeneur) || loin.evite(promeneur));
		assertTrue(dessous.touche(promeneur));
		assertFalse(dessous.evite(promeneur));

		promeneur.setTempsSaut(60000);
		promeneur.sauter();
		// During the jump the walker's bottom rises by 20 to 246, and the ball's top 256 is not
		// below 246, so there is no contact.
		assertFalse(dessous.touche(promeneur));
		assertTrue(dessous.evite(promeneur));
	}
}
