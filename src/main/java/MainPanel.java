/*
 * Builds a three-step Swing window: pick one main file, build a list of files to compare against
 * it, then score each listed file by how well it compresses together with the main file. Every
 * button click reaches one listener, which dispatches on the event source to a private handler.
 * The main file, the last added file and the vector of candidates are shared between the handlers
 * and the worker thread that does the scoring. Scoring needs a main file and at least one
 * candidate. Afterwards the list is redrawn, sorted from highest to lowest score.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class MainPanel extends JFrame implements ActionListener{

    JButton chooseFile;
    JLabel fileName;
    /**
     * Holds the last main file chosen, and is also the fallback starting location for the
     * add-files dialog.
     */
    File mainFile = null;
    JList list;
    JScrollPane scroll;

    JButton addFiles;
    JButton removeFiles;
    /**
     * Holds the first file of the most recent add, and is the fallback starting location for the
     * main-file dialog.
     */
    File otherFile = null;
    /**
     * Holds Candidate objects in display order; the list shows this vector through setListData and
     * is redrawn after each change to it.
     */
    Vector comparisonFiles = new Vector();

    JButton go;
    
    JProgressBar jpb;

    public MainPanel(){
        chooseFile = new JButton("Choose file");
        chooseFile.addActionListener(this);
        fileName = new JLabel();
        list = new JList();
        scroll = new JScrollPane(list);
        addFiles = new JButton("Add file(s)");
        addFiles.addActionListener(this);
        removeFiles = new JButton("Remove selected file(s)");
        removeFiles.addActionListener(this);
        
        go = new JButton("Go!");
        jpb = new JProgressBar();
        
        
        go.addActionListener(this);

        
        Container majorPane = this.getContentPane();
        majorPane.setLayout(new BoxLayout(majorPane, BoxLayout.Y_AXIS));
        
        JPanel titlePanel = new JPanel();
        titlePanel.setMaximumSize(new Dimension(300, 40));
		
		URL imageURL = ClassLoader.getSystemResource("simphile_title.gif");
		Image titleImage = Toolkit.getDefaultToolkit().getImage(imageURL);
		JLabel label = new JLabel(new ImageIcon(titleImage));
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		titlePanel.add(label);		        
		
		majorPane.add(titlePanel);
		
        majorPane.add( step1() );
        majorPane.add( step2() );
        majorPane.add( step3() );
        
        
        this.pack();

                
    }


    /**
     * Each button registers this frame as its listener, so the event source decides which handler
     * runs.
     */
    public void actionPerformed(ActionEvent ex){
        if (ex.getSource().equals(chooseFile))
            chooseFile();     
        if (ex.getSource().equals(addFiles)){
            addFiles();
        }
        if (ex.getSource().equals(removeFiles)){
            removeFiles();
        }        
        if (ex.getSource().equals(go)){
            go();
        }        
        
        
    }


    private JPanel step1(){
    
    	JPanel jp = new JPanel();
    	jp.setMaximumSize(new Dimension(300, 60));
    	jp.add(chooseFile);
    	jp.add(new JLabel("File:  "));
    	jp.add(fileName);
    	
    	jp.setBorder( new TitledBorder("Step 1") );
    	    	    	
    	return jp; 
    
    } 
    
    private JPanel step2(){
    
    	JPanel jp = new JPanel();
    	jp.setLayout( new BoxLayout(jp, BoxLayout.Y_AXIS) );
    
    	jp.add(scroll);
    	
    	JPanel bottomStep2 = new JPanel();
    	bottomStep2.add(addFiles);  
    	bottomStep2.add(removeFiles);
    	bottomStep2.setAlignmentX(Component.CENTER_ALIGNMENT);
    	
    	jp.add(bottomStep2);
    
    	jp.setBorder( new TitledBorder("Step 2") );
    
    	return jp;
    
    } 
    
        
    private JPanel step3(){
    
    	JPanel jp = new JPanel();
    	jp.setLayout( new BoxLayout(jp, BoxLayout.Y_AXIS) );
    
    	go.setAlignmentX(Component.CENTER_ALIGNMENT);
    	
    	jp.add(go);
    	jp.add(jpb);
    	
    	
    	jp.setBorder( new TitledBorder("Step 3") );    

    
    	return jp;
    
    }     
    
    
    private void chooseFile(){

		// When no main file exists yet, the dialog starts where the last added file was, so both
		// dialogs share one remembered location.
		if (mainFile == null)
			mainFile = otherFile;
		
		
        JFileChooser chooser = new JFileChooser(mainFile);
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setDialogTitle("Choose a file");
		chooser.setMultiSelectionEnabled(false);
  
        int option = chooser.showOpenDialog(this);
        // Cancelling the dialog keeps the previous main file and its label unchanged.
        if (option == JFileChooser.APPROVE_OPTION){   
			mainFile = chooser.getSelectedFile();
			fileName.setText(mainFile.getName());
			
		}

    }

    private void addFiles(){
    
		if (otherFile == null)
			otherFile = mainFile;

		JFileChooser chooser = new JFileChooser(otherFile);
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setDialogTitle("Select file(s)");
		chooser.setMultiSelectionEnabled(true);
  
        int option = chooser.showOpenDialog(this);
        if (option == JFileChooser.APPROVE_OPTION){        
			File[] newFiles = chooser.getSelectedFiles();     
			// Remembers the first selected file as the next starting location for either dialog.
			otherFile = newFiles[0];
			
			for (int i=0; i<newFiles.length; i++)
			{	
				// There is no duplicate check, so selecting a file that is already listed adds a
				// second entry for it.
				comparisonFiles.add(new Candidate(newFiles[i]) );
			}

		}
		else
			return;
        
      list.setListData(comparisonFiles);
    
    }
    
    private void removeFiles(){
    	// Removal runs from the end of the index array. With rows 1 and 3 selected, row 3 goes
    	// first, so row 1 still points at the intended entry.
    	int[] indices = list.getSelectedIndices();
    	
    	for (int i=0; i<indices.length; i++)
    	{   		
    		comparisonFiles.removeElementAt( indices[indices.length-i-1] );
    	}	
    	
        list.setListData(comparisonFiles);
    
    }      
    
    private void go(){

    	// Scoring runs off the event thread; list and progress-bar changes inside the loop are
    	// handed to the event thread with invokeAndWait.
    	Thread appThread = new Thread()
        {
            public void run()
            {	
	    		if (mainFile == null || comparisonFiles.size() == 0){
	    			return;
	    		}
	    		
            	
	    		// The main file's compressed size is computed once and reused for every candidate.
	    		long mainLength = ZipStuff.GZip(mainFile);
	    		
	    		for (int i=0; i<comparisonFiles.size(); i++)
	    		{		
					final int selectIndex = i;

					try {
						// Highlights the row being scored before its compression starts.
						EventQueue.invokeAndWait( new Runnable(){
							public void run(){

								list.setSelectedIndex(selectIndex);
								
								// Scroll down one block when the selected row is below the visible area
								JScrollBar jsb = scroll.getVerticalScrollBar();
								int lvi = list.getLastVisibleIndex();
								
								if (lvi < selectIndex){
									int block = jsb.getBlockIncrement(1);
									int presentValue = jsb.getValue();
									jsb.setValue(presentValue + block);
								}
								
							}
						} );
						// Together with the second pause below, this adds about 200 ms per
						// candidate.
						Thread.sleep(100);


					} catch (Exception e) {
					}
					

	    			Candidate presentCandidate = (Candidate) comparisonFiles.get(i);
	    			File subFile = presentCandidate.getFile();

	    			long subLength = ZipStuff.GZip(subFile);
    				// Compresses the candidate followed by the main file as one gzip stream.
    				long compressedLength = ZipStuff.GZip(subFile, mainFile);
    				// A higher ratio means the pair compresses better together than apart. For
    				// example, sizes 400 and 600 with a joint size of 700 give 1000 / 700, about
    				// 1.43.
    				double compressionRate = (double) (mainLength + subLength) / compressedLength;
    				
    				presentCandidate.setScore(compressionRate);
    				
    				// Uses i before it is incremented, so four candidates show 0, 25, 50 and 75
    				// percent; the bar never reaches 100 before it is reset.
    				final int percentDone = (int)(100 * ( (double) i / comparisonFiles.size() ) ); 
    				
    				try {
						EventQueue.invokeAndWait( new Runnable(){
							public void run(){
					            jpb.setValue(percentDone);
					        }    
					    } );
						Thread.sleep(100);

				    } catch (Exception e) {
		    	    }
    				
    				
			    }
			    
			    
			  	
				// A fresh Candidate serves only as the comparator, and the sort leaves the highest
				// ratio at the top. The view then scrolls back to the first row and the bar
				// returns to 0.
				Collections.sort( comparisonFiles, new Candidate() );
				list.setListData(comparisonFiles);
				scroll.getVerticalScrollBar().setValue(0);
				jpb.setValue(0);
            }
        };
            
		appThread.start();

    }

}
