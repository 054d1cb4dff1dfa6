/*
 * Generic single-method callback that receives an int position together with an item of type T.
 */
package garvidor.companyapp.training.Srtuctures;

public interface Interface_T<T> {
    void onClick(int position, T item);
}
