package app.ui;

/**
 * One catalog product: its name, its description and its integer price.
 */
public class OrderLine {

    public String name;
    public String description;
    public int price;

    public OrderLine(String name, String description, int price) {
        this.name = name;
        this.description = description;
        this.price = price;
    }

    /**
     * Support material is told by its description, in any case, e.g. "Folleto Material de Apoyo".
     */
    public boolean isSupportMaterial() {
        return description.toLowerCase().contains("material de apoyo");
    }
}
