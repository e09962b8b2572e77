package talveFen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import personnages.Bonhomme;
import personnages.Personnage;

/**
 * Game panel: buttons and speed choice, the drawing area, the promeneur loop run on its own
 * thread, and the ball launcher.
 */
public class IHMJeuBalles extends JPanel
implements KeyListener, ItemListener, ActionListener, Runnable {

	private static final long serialVersionUID = 1L;
	// boutons pour demarrer ou stopper
	private JButton 
	demarrer = new JButton("demarrer"),
	stopper = new JButton("stopper");
	
	// boutons pour le reglage de la vitesse
	private JCheckBox 
	lent = new JCheckBox("Lent"), 
	normal = new JCheckBox("Normal"), 
	rapide = new JCheckBox("Rapide");
	
	private long  date;
	// la taille d'un promeneur, sa couleur, sa drection au depart
	private Color couleur = Color.black;
	private int taille = 40, 
				/* direction : de gauche à droite */
				direction = 0;

	// vitesse courante d'un promeneur
	public static int VITESSE_LENTE = 50, 
			          VITESSE_NORMALE = 100,
			          VITESSE_RAPIDE = 150;
	private int vitesse = VITESSE_LENTE;

	// affichage de messages
	private JLabel labelEtat = new JLabel(" ");

	/* le promeneur courant */
	private Personnage promeneur = null;
	
	/* le lanceur de balles */
	private LanceBalles lanceBalles;

	/* la partie dessin */
	private DessinJeuBalles dessin = new DessinJeuBalles(this);

	/* la boucle d'animation peut etre arretee */
	private boolean arrete;
	
	/* la boucle des promeneurs : une seule a la fois */
	private Thread boucle;
	
	/* nombre de promeneurs qui se sont demarrees */
	private int nbPromeneurs;
	/* nombre maximum de promeneurs qui se sont demarrees */
	private static final int MAX_PROMENEURS = 3;
  
	public IHMJeuBalles() {
		JPanel panneauBoutons = new JPanel();
		ButtonGroup groupe = new ButtonGroup();
		
		setLayout(new BorderLayout(5, 5));
		
		// ajouter l'ecouteur des touches
		dessin.addKeyListener(this);
		// The check boxes also listen for keys, because clicking one can take focus away from the
		// drawing area.
		lent.addKeyListener(this);
		normal.addKeyListener(this);
		rapide.addKeyListener(this);
		
		// ajouter les ecouteurs d'evenements
		demarrer.addActionListener(this);
		stopper.addActionListener(this);
		lent.addItemListener(this);
		normal.addItemListener(this);
		rapide.addItemListener(this);

		/* les checkboxes sont reliees via un groupe 
		 * et donc une seule peut etre selectionnee
		 */
		groupe.add(lent);
		groupe.add(normal);
		groupe.add(rapide);
		lent.setSelected(true);
		
		panneauBoutons.add(demarrer);
		panneauBoutons.add(stopper);
		panneauBoutons.add(lent);
		panneauBoutons.add(normal);
		panneauBoutons.add(rapide);
		/* texte d'information sur l'etat */
		labelEtat.setText("balles evitees : 0, record : 0");

		add(panneauBoutons, BorderLayout.NORTH);
		add(dessin, BorderLayout.CENTER);
		add(labelEtat, BorderLayout.SOUTH);

		setBackground(Color.WHITE);
		date = System.currentTimeMillis();

		// Balls travel at two thirds of the drawing height, the same y as the promeneur created in
		// run.
		lanceBalles = new LanceBalles(this, 2*dessin.getHauteur()/3);
		lanceBalles.setVitesseMin(vitesse);
		// Ball speed ranges from the chosen speed to four times it, for example 50 to 200 on the
		// slow setting.
		lanceBalles.setVitesseMax(4*vitesse);
		lanceBalles.setDelai(vitesse);
	}

	public long getDate() {
		return date;
	}

	public DessinJeuBalles getDessin() {
		return dessin;
	}

	public int getDirection() {
		return direction;
	}

	public LanceBalles getLanceBalles() {
		return lanceBalles;
	}

	public JLabel getLabelEtat() {
		return labelEtat;
	}

	public int getNbPromeneurs() {
		return nbPromeneurs;
	}

	/**
	 * Reads the selected box directly; with none selected it falls back to the normal speed.
	 */
	public int getVitesse() {
		if (lent.isSelected())
			return VITESSE_LENTE;
		if (normal.isSelected())
			return VITESSE_NORMALE;
		if (rapide.isSelected())
			return VITESSE_RAPIDE;
		return VITESSE_NORMALE;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Personnage getPromeneur() {
		return promeneur;
	}

	public boolean isArrete() {
		return arrete;
	}

	public void setPromeneur(Personnage promeneur) {
		this.promeneur = promeneur;
	}

	
	public void actualiserLabelEtat() {
		labelEtat.setText("balles evitees : "
				+ lanceBalles.getCompteur()
				+ ", nbPromeneursRestants : " 
				+ (MAX_PROMENEURS - nbPromeneurs));
	}

	/* Interface ItemListener : pour ajuster la vitesse */
	@Override
	public void itemStateChanged(ItemEvent evt) {
		// Any other source resets the speed to normal.
		if (evt.getSource() == lent)
            vitesse = VITESSE_LENTE;
        else if(evt.getSource() == normal)
            vitesse = VITESSE_NORMALE;
        else if (evt.getSource() == rapide)
            vitesse = VITESSE_RAPIDE;
		else
            vitesse = VITESSE_NORMALE;
	        
        if (lanceBalles != null) {
	        lanceBalles.setVitesseMin(vitesse);
	        lanceBalles.setVitesseMax(4*vitesse);
	        lanceBalles.setDelai(vitesse);
	    }
        
        if (promeneur != null) {
	        promeneur.setVitesse(vitesse);
	        // Changing speed mid-game gives a jump time of 8 waits, longer than the 3 used when a
	        // promeneur is created.
	        promeneur.setTempsSaut(8*promeneur.getAttente());
	    }
        
		// Gives focus back to the drawing area so the arrow keys keep reaching keyPressed.
		dessin.requestFocus(); 
	}

	/* Interface KeyListener : pour reagir quand une touche est pressée */
	@Override
	public void keyPressed(KeyEvent evt) {
		/* attendre un peu apres le depart de l'animation 
		 * avant d'accepter les touches
		 */
		if (System.currentTimeMillis() - date < 500)
			return ;
		
		// Direction 0 is left to right, 1 is right to left; it is kept even with no promeneur so
		// the next one starts facing the same way.
		if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
			direction = 0;
			if (promeneur != null)
				promeneur.setDirection(direction);
		} else {
			if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
				direction = 1;
				if (promeneur != null)
					promeneur.setDirection(direction);
			} else {
				if (evt.getKeyCode() == KeyEvent.VK_UP) {
					if (promeneur != null)
					    promeneur.sauter();
				} 
			}
		}
		dessin.requestFocus();
	}

	@Override
	public void keyReleased(KeyEvent evt) {
	}

	@Override
	public void keyTyped(KeyEvent evt) {
	}

	/* Interface ActionListener : 
	 * pour reagir quand le bouton "demarrer" ou "stopper" est presse
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// demarrer est sans effet tant que la boucle d'une partie tourne
		if (evt.getSource() == demarrer && (boucle == null || !boucle.isAlive())) {
		    arrete = false;
			lanceBalles.setCompteur(0);
			nbPromeneurs = 0;
			// le promeneur d'une partie stoppee sort de l'ecran sans etre retire
			promeneur = null;
	        actualiserLabelEtat();
        	// demarrer la boucle des promeneurs
            boucle = new Thread(this);
            boucle.start();
	        // demarrer le lancer aléatoire de balles
            lanceBalles.demarrer();
            // Wakes the promeneur loop if it is waiting on this panel.
            synchronized(this) {
            	notifyAll();
            }
		}
		else if (evt.getSource() == stopper) {
		    arrete = true;
		    lanceBalles.setFonctionne(false);
		    if (promeneur != null)
		    	promeneur.setCyclique(false);
		    // Wakes the loop so it sees arrete and ends instead of waiting for the current
		    // promeneur to disappear.
		    synchronized(this) {
            	notifyAll();
			}
		}
		dessin.requestFocus();
	}

	/* Ce thread ne fait aucun dessin sur l'ecran */
	@Override
	public void run() {
		// tant que le jeu n'est pas arrête
		while (!arrete) {
			// attendre que le précédent personnage soit mort
			synchronized (this) {
				try {
					// Waits until the previous promeneur is cleared or the game stops, then, unless
					// the game stops, pauses one more second before the next one.
					while (promeneur != null && !arrete)
					    wait();
					if (!arrete)
						wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (arrete)
				break;
			// Resets the reference time, so keys are ignored for 500 ms after each new promeneur.
			date = System.currentTimeMillis();
			// le promeneur est centré par défaut
			promeneur = new Bonhomme(dessin, dessin.getLargeur()/2, 2*dessin.getHauteur()/3, taille, couleur, true);
			// After MAX_PROMENEURS promeneurs the game ends; setting arrete lets the score be
			// drawn.
			if (nbPromeneurs == MAX_PROMENEURS) {
				promeneur = null;
				arrete = true;
				continue;
			}
			nbPromeneurs++;
			actualiserLabelEtat();
			promeneur.setDirection(direction);
			promeneur.setVitesse(vitesse);
			promeneur.setTempsSaut(3*promeneur.getAttente());
			promeneur.start();
			/* prevenir le lanceur de balles */
			synchronized(lanceBalles) {
				// Wakes the launcher if it is waiting on its own monitor for a promeneur.
				lanceBalles.notify();
			}
		}
		// When the loop ends, the launcher stops and all remaining balls are stopped and removed.
		lanceBalles.setFonctionne(false);
		lanceBalles.vider();
	}

	public void setArrete(boolean arrete) {
		this.arrete = arrete;
	}
}
