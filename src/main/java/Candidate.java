/*
 * Wraps a chosen file together with a similarity score, and also serves as the comparator that
 * orders candidates by that score from highest to lowest. Two candidates count as equal when their
 * scores match, whatever their files.
 */
import java.io.File;
import java.util.Comparator;


public class Candidate implements Comparator{

    private File candidateFile;
    private double compression;
    
    
    public Candidate(){
    }

    public Candidate(File f){
    	candidateFile = f;
    }
    
    public String toString(){
    	return candidateFile.getName();
    }

    
    public void setScore(double d){
    	compression = d;
    }
    
    public double getScore(){
    	return compression;
    }
    
    public File getFile(){
    	return candidateFile;
    }
    
    /**
     * Returns 1 when o1 scores lower, so a sort puts larger scores first. For example, scores 1.2
     * and 1.5 give -0.3, and the call returns 1.
     */
    public int compare(Object o1, Object o2){
    	double comparison = ((Candidate) o1).getScore() - ((Candidate) o2).getScore();
    	int out = 0;
    	if (comparison < 0)
    		out = 1;
    	if (comparison == 0)
    		out = 0;
    	if (comparison > 0)
    		out = -1;
    	
    	return out;    	
    	
    }
    
    public boolean equals(Object obj){
    	return compression - ((Candidate)obj).getScore() == 0;
    }
    
    
}
