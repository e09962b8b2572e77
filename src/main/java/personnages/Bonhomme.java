package personnages;

import talveFen.DessinJeuBalles;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Promeneur dessine en bonhomme fil de fer : tete, corps, bras et jambes.
 */
public class Bonhomme extends Personnage {

	/** Constructeurs **/

	public Bonhomme(DessinJeuBalles dessin, int x, int y, int taille, Color couleur, boolean cyclique)
	{
		super(dessin, x, y, taille, couleur, cyclique);
	}

	/** Methodes **/

	@Override
	public void dessiner(Graphics g)
	{
		int bas = this.getBas();
		// With taille 40 and bas 266, the head is 10, its top is 226, the neck is 236 and the hips
		// are 253.
		int tete = this.taille / 4;		// diametre de la tete
		int cou = bas - this.taille + tete;
		int hanches = bas - this.taille / 3;
		g.setColor(this.couleur);
		g.drawOval(this.x - tete / 2, bas - this.taille, tete, tete);
		g.drawLine(this.x, cou, this.x, hanches);
		// les bras ecartes occupent toute la largeur du personnage
		g.drawLine(this.x - this.taille / 2, cou + tete, this.x + this.taille / 2, cou + tete);
		// The feet land a quarter of taille on each side, so the legs span half the width.
		g.drawLine(this.x, hanches, this.x - this.taille / 4, bas);
		g.drawLine(this.x, hanches, this.x + this.taille / 4, bas);
	}
}
