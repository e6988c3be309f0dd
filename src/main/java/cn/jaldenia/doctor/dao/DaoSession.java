/*
 * Builds and holds one DAO for each of seven entity types over a single database. The constructor
 * copies each DAO's config out of the shared map, gives the copy an identity scope of the
 * requested type, creates the DAO on that copy and registers the DAO under its entity class with
 * the base session. The order is therefore configs first, then DAOs, then registration. clear()
 * empties the seven scopes, and the getters return the DAOs created once in the constructor.
 */
package cn.jaldenia.doctor.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Kept after construction so clear() can reach each per-session identity scope; each DAO below
     * runs on the matching config.
     */
    private final DaoConfig baseInfoEntityDaoConfig;
    private final DaoConfig createBedEntityDaoConfig;
    private final DaoConfig fAQEntityDaoConfig;
    private final DaoConfig questionEntityDaoConfig;
    private final DaoConfig roundEntityDaoConfig;
    private final DaoConfig shopCartEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    private final BaseInfoEntityDao baseInfoEntityDao;
    private final CreateBedEntityDao createBedEntityDao;
    private final FAQEntityDao fAQEntityDao;
    private final QuestionEntityDao questionEntityDao;
    private final RoundEntityDao roundEntityDao;
    private final ShopCartEntityDao shopCartEntityDao;
    private final UserEntityDao userEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up next private to this session instead of
        // installing it on the map's shared config; an entry absent from the map makes get return
        // null and the clone call throw NullPointerException.
        baseInfoEntityDaoConfig = daoConfigMap.get(BaseInfoEntityDao.class).clone();
        baseInfoEntityDaoConfig.initIdentityScope(type);

        createBedEntityDaoConfig = daoConfigMap.get(CreateBedEntityDao.class).clone();
        createBedEntityDaoConfig.initIdentityScope(type);

        fAQEntityDaoConfig = daoConfigMap.get(FAQEntityDao.class).clone();
        fAQEntityDaoConfig.initIdentityScope(type);

        questionEntityDaoConfig = daoConfigMap.get(QuestionEntityDao.class).clone();
        questionEntityDaoConfig.initIdentityScope(type);

        roundEntityDaoConfig = daoConfigMap.get(RoundEntityDao.class).clone();
        roundEntityDaoConfig.initIdentityScope(type);

        shopCartEntityDaoConfig = daoConfigMap.get(ShopCartEntityDao.class).clone();
        shopCartEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        // Each DAO gets the config prepared above plus this session, so it must be created after
        // its config's scope exists.
        baseInfoEntityDao = new BaseInfoEntityDao(baseInfoEntityDaoConfig, this);
        createBedEntityDao = new CreateBedEntityDao(createBedEntityDaoConfig, this);
        fAQEntityDao = new FAQEntityDao(fAQEntityDaoConfig, this);
        questionEntityDao = new QuestionEntityDao(questionEntityDaoConfig, this);
        roundEntityDao = new RoundEntityDao(roundEntityDaoConfig, this);
        shopCartEntityDao = new ShopCartEntityDao(shopCartEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        // Registration maps each entity class to its DAO, which is how the base session's generic
        // calls such as insert(entity) or load(Class, key) find the right table.
        registerDao(BaseInfoEntity.class, baseInfoEntityDao);
        registerDao(CreateBedEntity.class, createBedEntityDao);
        registerDao(FAQEntity.class, fAQEntityDao);
        registerDao(QuestionEntity.class, questionEntityDao);
        registerDao(RoundEntity.class, roundEntityDao);
        registerDao(ShopCartEntity.class, shopCartEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }
    
    /**
     * Drops every entity instance cached in the seven identity scopes; later loads build new
     * objects from the database, while objects callers already hold are left as they are.
     */
    public void clear() {
        baseInfoEntityDaoConfig.clearIdentityScope();
        createBedEntityDaoConfig.clearIdentityScope();
        fAQEntityDaoConfig.clearIdentityScope();
        questionEntityDaoConfig.clearIdentityScope();
        roundEntityDaoConfig.clearIdentityScope();
        shopCartEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
    }

    public BaseInfoEntityDao getBaseInfoEntityDao() {
        return baseInfoEntityDao;
    }

    public CreateBedEntityDao getCreateBedEntityDao() {
        return createBedEntityDao;
    }

    public FAQEntityDao getFAQEntityDao() {
        return fAQEntityDao;
    }

    public QuestionEntityDao getQuestionEntityDao() {
        return questionEntityDao;
    }

    public RoundEntityDao getRoundEntityDao() {
        return roundEntityDao;
    }

    public ShopCartEntityDao getShopCartEntityDao() {
        return shopCartEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
