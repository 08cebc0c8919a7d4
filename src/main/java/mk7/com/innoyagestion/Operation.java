/*
 * Holds one row of the operation table. OperationDataSource fills it through the no-argument
 * constructor and the setters, and every value, the amount included, is kept as the string stored
 * in the column.
 */
package mk7.com.innoyagestion;

public class Operation {

    /**
     * Row key assigned by SQLite's AUTOINCREMENT; deleteOperation identifies the row by this value
     * alone.
     */
    private long id;
    private String date;
    private String montant;
    private String source;
    private String type_paiement;

    public Operation() {

    }

    /**
     * The parameter order (id, montant, source, type_paiement, date) differs from the table, where
     * date is the second column, so positional callers must follow this signature.
     */
    public Operation(long id, String montant, String source, String type_paiement, String date) {
        this.id = id;
        this.montant = montant;
        this.source = source;
        this.type_paiement = type_paiement;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getMontant() {
        return montant;
    }

    /**
     * Includes every field, the id too, quoting the string values.
     */
    @Override
    public String toString() {
        return "Operation{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", montant='" + montant + '\'' +
                ", source='" + source + '\'' +
                ", type_paiement='" + type_paiement + '\'' +
                '}';
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMontant(String montant) {
        this.montant = montant;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType_paiement(String type_paiement) {
        this.type_paiement = type_paiement;
    }

    public String getSource() {
        return source;
    }

    public String getType_paiement() {
        return type_paiement;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
