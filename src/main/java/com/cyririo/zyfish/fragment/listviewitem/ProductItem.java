/*
 * Catches item that selects ProductItemLayout as its view and adds a product click listener, a
 * click index and a flag for showing more products. This class only stores these values and
 * applies no logic of its own.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class ProductItem extends CatchesListViewItem {
	private ProductItemLayout.OnProductItemClickListner onProductItemClickListner;

    /**
     * Plain int field, so it reads 0 until setClickIndex is called.
     */
    private int clickIndex;

    public int getClickIndex(){
        return clickIndex;
    }

    public void setClickIndex(int clickIndex){
        this.clickIndex = clickIndex;
    }

	public ProductItemLayout.OnProductItemClickListner getOnProductItemClickListner() {
		return onProductItemClickListner;
	}

	public void setOnProductItemClickListner(
			ProductItemLayout.OnProductItemClickListner onProductItemClickListner) {
		this.onProductItemClickListner = onProductItemClickListner;
	}
    private boolean shouldShowExpandMoreProduct;

    public boolean isShouldShowExpandMoreProduct() {
        return shouldShowExpandMoreProduct;
    }

    public void setShouldShowExpandMoreProduct(boolean shouldShowExpandMoreProduct) {
        this.shouldShowExpandMoreProduct = shouldShowExpandMoreProduct;
    }

    @Override
	public Class layoutClass() {
		return ProductItemLayout.class;
	}

}
